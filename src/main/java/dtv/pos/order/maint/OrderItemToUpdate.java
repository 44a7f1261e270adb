package dtv.pos.order.maint;

import dtv.xst.dao.xom.IOrderLineDetail;

import java.math.BigDecimal;

/**
 * Pairs a detail line with the quantity to act on. Nothing here checks that quantity for null or
 * against the line's own quantity.
 */
@SuppressWarnings("nls")
/**
 * Class to model an order item that will be cancelled or returned through order maintenance
 */
public class OrderItemToUpdate {
    private IOrderLineDetail _orderLineDetail;
    private BigDecimal _affectedQuantity;

    /**
     * Creates an OrderItemToUpdate object for a given order line detail and quantity
     * 
     * @param argOrderItem
     *            The order object being cancelled/returned
     * @param argAffectedQuantity
     *            The quantity of the order object that will be cancelled/returned
     */
    public OrderItemToUpdate(IOrderLineDetail argOrderItem, BigDecimal argAffectedQuantity) {
        _orderLineDetail = argOrderItem;
        _affectedQuantity = argAffectedQuantity;
    }

    /**
     * @return the affectedQuantity
     */
    public BigDecimal getAffectedQuantity() {
        return _affectedQuantity;
    }

    /**
     * @return the orderLineDetail
     */
    public IOrderLineDetail getOrderLineDetail() {
        return _orderLineDetail;
    }

    /**
     * @param argAffectedQuantity
     *            the affectedQuantity to set
     */
    public void setAffectedQuantity(BigDecimal argAffectedQuantity) {
        // Only the quantity can change; the detail line is fixed at construction.
        _affectedQuantity = argAffectedQuantity;
    }
}
