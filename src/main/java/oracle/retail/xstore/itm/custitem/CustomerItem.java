package oracle.retail.xstore.itm.custitem;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.ItemId;
import oracle.retail.xstore.itm.IHasItemId;

import java.math.BigDecimal;

/**
 * An item on a customer's list (wish list, registry, digital cart, transaction) with its quantities.
 */
public class CustomerItem implements IHasItemId {
    private ItemType _itemType;
    private BigDecimal _price;
    private BigDecimal _quantity;
    private BigDecimal _desiredQuantity;
    private BigDecimal _purchasedQuantity = BigDecimal.ZERO;
    private BigDecimal _inStockQty;

    /** @return the item type */
    public ItemType getItemType() {
        return _itemType;
    }

    /** @param argItemType the item type */
    public void setItemType(ItemType argItemType) {
        _itemType = argItemType;
    }

    /** @return the price */
    public BigDecimal getPrice() {
        return _price;
    }

    /** @param argPrice the price */
    public void setPrice(BigDecimal argPrice) {
        _price = argPrice;
    }

    /** @return the quantity */
    public BigDecimal getQuantity() {
        return _quantity;
    }

    /** @param argQuantity the quantity */
    public void setQuantity(BigDecimal argQuantity) {
        _quantity = argQuantity;
    }

    /** @return the desired quantity */
    public BigDecimal getDesiredQuantity() {
        return _desiredQuantity;
    }

    /** @param argDesiredQuantity the desired quantity */
    public void setDesiredQuantity(BigDecimal argDesiredQuantity) {
        _desiredQuantity = argDesiredQuantity;
    }

    /** @return the purchased quantity */
    public BigDecimal getPurchasedQuantity() {
        return _purchasedQuantity;
    }

    /** @param argPurchasedQuantity the purchased quantity */
    public void setPurchasedQuantity(BigDecimal argPurchasedQuantity) {
        _purchasedQuantity = argPurchasedQuantity;
    }

    /** @return the in stock qty */
    public BigDecimal getInStockQty() {
        return _inStockQty;
    }

    /** @param argInStockQty the in stock qty */
    public void setInStockQty(BigDecimal argInStockQty) {
        _inStockQty = argInStockQty;
    }

    /** The lists a customer item can be on. */
    public enum ItemType {
        /** An item of the customer's digital cart. */
        DIGITAL_CART_ITEM,
        /** An item of the customer's wish list. */
        WISH_LIST_ITEM,
        /** An item of an online order. */
        XCOMMERCE_ITEM,
        /** An item of the current transaction. */
        TRANSACTION_ITEM;
    }

    private IItem _item;
    private String _itemId;

    /** Creates an empty customer item (filled by a query). */
    public CustomerItem() {
    }

    /**
     * Creates a customer item of an item.
     * @param argItem the item
     */
    public CustomerItem(IItem argItem) {
        _item = argItem;
        _itemId = (argItem == null) ? null : argItem.getItemId();
    }

    /** @return the item, read by its id when only the id is known */
    public IItem getItem() {
        if (_item == null && _itemId != null) {
            ItemId id = new ItemId();
            id.setOrganizationId(ConfigurationMgr.getOrganizationId());
            id.setItemId(_itemId);
            _item = DataFactory.getObjectByIdNoThrow(id);
        }
        return _item;
    }

    @Override
    public String getItemId() {
        return _itemId;
    }

    /** @param argItemId the item id */
    public void setItemId(String argItemId) {
        if (_item != null && !_item.getItemId().equals(argItemId)) {
            _item = null;
        }
        _itemId = argItemId;
    }
}
