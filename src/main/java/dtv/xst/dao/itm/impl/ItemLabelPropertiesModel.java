/*
 * Read-only label properties holding only the stock label; ItemModel returns this as a related
 * object.
 */
package dtv.xst.dao.itm.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.itm.IItemLabelProperties;

/**
 * Model of {@link IItemLabelProperties}.
 */
public class ItemLabelPropertiesModel extends AbstractDataModelImpl implements IItemLabelProperties {

    private static final long serialVersionUID = 1L;
    public String getStockLabel() { return getString("STOCK_LABEL"); }
}
