package dtv.xst.dao.itm;

import java.util.List;

import dtv.data2.access.IDataModel;
import dtv.util.ISortable;

/**
 * Data model item dimension type.
 */
public interface IItemDimensionType
        extends IDataModel, ISortable {

    /** @return the description */
    String getDescription();

    /** @return the dimension */
    String getDimension();

    /** @return the dimension values */
    List<IItemDimensionValue> getDimensionValues();

    /** @return the prompt message */
    String getPromptMessage();

    /** @return the sequence */
    int getSequence();
}
