package dtv.xst.xom.impl.order;

import dtv.xst.xom.order.IItemInfo;

import java.math.BigDecimal;

/**
 * An item and the quantity of it wanted.
 */
public class ItemInfo implements IItemInfo {
    private final String _itemId;
    private final BigDecimal _quantity;

    /**
     * Creates the item info.
     * @param argItemId the item
     * @param argQuantity the quantity
     */
    public ItemInfo(String argItemId, BigDecimal argQuantity) {
        _itemId = argItemId;
        _quantity = argQuantity;
    }

    @Override
    public String getItemId() {
        return _itemId;
    }

    @Override
    public BigDecimal getQuantity() {
        return _quantity;
    }

    @Override
    public String toString() {
        return _itemId + " x " + _quantity;
    }
}
