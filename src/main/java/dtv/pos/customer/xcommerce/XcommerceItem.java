package dtv.pos.customer.xcommerce;

import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.SaleItemType;

import oracle.retail.xstore.itm.custitem.CustomerItem;

/**
 * This class represents a xcommerce item
 * It stores the SaleItemType (regular sale/return etc.) as well as whether the retail systems
 * has an itemId on file that matches the Xcommerce item
 */
public class XcommerceItem extends CustomerItem {

    /**
     * Null until set. The filters in this package treat a null type as not marked for any type.
     */
    private SaleItemType _saleItemType;
    /**
     * False by default, so an item counts as off file until setItemOnFile(true) is called.
     */
    private boolean _itemOnFile;

    public XcommerceItem(IItem argItem) {
        super(argItem);
    }

    public SaleItemType getSaleItemType() {
        return _saleItemType;
    }

    public boolean isItemOnFile() {
        return _itemOnFile;
    }

    public void setItemOnFile(boolean argItemOnFile) {
        _itemOnFile = argItemOnFile;
    }

    public void setSaleItemType(SaleItemType argSaleItemType) {
        _saleItemType = argSaleItemType;
    }
}
