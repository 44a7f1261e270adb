package dtv.xst.dao.itm;

import dtv.data2.access.IDataModel;

/**
 * Data model item restrict gs1.
 */
public interface IItemRestrictGS1
        extends IDataModel {

    /** @return the end value */
    String getEndValue();

    /** @return the field id */
    String getFieldId();

    /** @return the start value */
    String getStartValue();
}
