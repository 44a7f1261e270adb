package dtv.xst.dao.itm;

import dtv.data2.access.IDataModel;

/**
 * The label settings of an item.
 */
public interface IItemLabelProperties
        extends IDataModel {

    /** @return the stock label */
    String getStockLabel();
}
