package dtv.xst.dao.itm;

import dtv.data2.access.IDataModel;

/**
 * Data model item dimension value.
 */
public interface IItemDimensionValue
        extends IDataModel, IDimensionSummary {

    /** @return the value */
    String getValue();
}
