package dtv.xst.daocommon;

import dtv.data2.access.IDataModel;

import java.util.List;

/**
 * Adds the detail rows of one line to a filter's result.
 * @param <T> the line type
 */
public interface ILineItemFilterDelegate<T> {

    /**
     * @param argResult the filter's result list
     * @param argLine the line whose details to add
     */
    void addDetails(List<IDataModel> argResult, T argLine);
}
