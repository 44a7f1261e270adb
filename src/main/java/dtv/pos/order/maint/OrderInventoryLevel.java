package dtv.pos.order.maint;

import dtv.xst.dao.xom.IOrderLineDetail;

import java.math.BigDecimal;

/**
 * One item row of an inventory check. The ordered quantity comes from the detail line; the on-hand
 * quantity is supplied later through its setter.
 */
@SuppressWarnings("nls")
public class OrderInventoryLevel implements Comparable<OrderInventoryLevel> {
    private final String _itemId;
    private final String _description;
    private BigDecimal _quantityOrdered;
    /**
     * This stays null until setQuantityOnHand is called.
     */
    private BigDecimal _quantityOnHand;
    private int _sequence = 0;

    /**
     * Constructor
     */
    public OrderInventoryLevel(IOrderLineDetail argOrderLine) {
        _itemId = argOrderLine.getItemId();
        // The description comes from the parent order line's item, not from the detail line
        // itself.
        _description = argOrderLine.getParentOrderLine().getItem().getDescription();
        _quantityOrdered = argOrderLine.getQuantity();
        _sequence = argOrderLine.getSequence();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int compareTo(OrderInventoryLevel argOther) {
        // Orders by detail sequence, ascending. For example, sequence 2 sorts before 5 because 2 -
        // 5 is negative.
        return _sequence - argOther._sequence;
    }

    /**
     * get method for _description
     * 
     * @return the _description
     */
    public String getDescription() {
        return _description;
    }

    /**
     * get method for _itemId
     * 
     * @return the _itemId
     */
    public String getItemId() {
        return _itemId;
    }

    /**
     * get method for _quantityOnHand
     * 
     * @return the _quantityOnHand
     */
    public BigDecimal getQuantityOnHand() {
        return _quantityOnHand;
    }

    /**
     * get method for _quantityOrdered
     * 
     * @return the _quantityOrdered
     */
    public BigDecimal getQuantityOrdered() {
        return _quantityOrdered;
    }

    /**
     * set method for _quantityOnHand
     * 
     * @param argQuantityOnHand
     *            the _quantityOnHand to set
     */
    public void setQuantityOnHand(BigDecimal argQuantityOnHand) {
        _quantityOnHand = argQuantityOnHand;
    }

    /**
     * set method for _quantityOrdered
     * 
     * @param argQuantityOrdered
     *            the _quantityOrdered to set
     */
    public void setQuantityOrdered(BigDecimal argQuantityOrdered) {
        _quantityOrdered = argQuantityOrdered;
    }
}
