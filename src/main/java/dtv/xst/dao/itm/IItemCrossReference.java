package dtv.xst.dao.itm;

import dtv.data2.access.IDataModel;

/**
 * Data model item cross reference.
 */
public interface IItemCrossReference
        extends IDataModel {

    /** @return the item */
    IItem getItem();
}
