package dtv.pos.shippingfee;

import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;

/**
 * A sale line to be shipped, with the shipping method chosen for it.
 */
public class ShippableLineItem {

    private final ISaleReturnLineItem _lineItem;
    private String _shipMethod;

    /**
     * @param argLineItem the sale line
     */
    public ShippableLineItem(ISaleReturnLineItem argLineItem) {
        this(argLineItem, null);
    }

    /**
     * @param argLineItem the sale line
     * @param argShipMethod the shipping method id (null: the shipment's)
     */
    public ShippableLineItem(ISaleReturnLineItem argLineItem, String argShipMethod) {
        _lineItem = argLineItem;
        _shipMethod = argShipMethod;
    }

    /** @return the sale line */
    public ISaleReturnLineItem getLineItem() {
        return _lineItem;
    }

    /** @return the shipping method id, null when none is chosen for the line */
    public String getShipMethod() {
        return _shipMethod;
    }

    /** @param argShipMethod the shipping method id */
    public void setShipMethod(String argShipMethod) {
        _shipMethod = argShipMethod;
    }

    /** @return the amount of the line: its extended amount, else unit price times quantity */
    public BigDecimal getAmount() {
        BigDecimal extended = _lineItem.getExtendedAmount();
        if (extended != null && extended.signum() != 0) {
            return extended;
        }
        BigDecimal price = _lineItem.getUnitPrice();
        BigDecimal quantity = _lineItem.getQuantity();
        return (price == null || quantity == null) ? BigDecimal.ZERO : price.multiply(quantity);
    }
}
