package dtv.xst.xom.impl.order.lookup;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;
import dtv.xst.dao.xom.OrderId;

import java.math.BigDecimal;

/**
 * The quantity of an item on the lines of an order (a row of the order line queries).
 */
public class OrderLineQueryResult extends AbstractQueryResult {
    private static final long serialVersionUID = 1L;

    private long _organizationId;
    private String _orderId;
    private String _itemId;
    private BigDecimal _totalQuantity;

    /** @return the organization id */
    public long getOrganizationId() {
        return _organizationId;
    }

    /** @param argOrganizationId the organization id */
    public void setOrganizationId(long argOrganizationId) {
        _organizationId = argOrganizationId;
    }

    /** @return the order id */
    public String getOrderId() {
        return _orderId;
    }

    /** @param argOrderId the order id */
    public void setOrderId(String argOrderId) {
        _orderId = argOrderId;
    }

    /** @return the item id */
    public String getItemId() {
        return _itemId;
    }

    /** @param argItemId the item id */
    public void setItemId(String argItemId) {
        _itemId = argItemId;
    }

    /** @return the total quantity */
    public BigDecimal getTotalQuantity() {
        return _totalQuantity;
    }

    /** @param argTotalQuantity the total quantity */
    public void setTotalQuantity(BigDecimal argTotalQuantity) {
        _totalQuantity = argTotalQuantity;
    }

    @Override
    protected IObjectId getObjectIdImpl() {
        OrderId id = new OrderId();
        id.setOrganizationId(_organizationId);
        id.setOrderId(_orderId);
        return id;
    }
}
