package dtv.xst.xom.impl.order.lookup;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;
import dtv.xst.dao.xom.OrderId;

import java.util.Date;

/**
 * An order waiting for the store to accept it (a row of the polled orders query).
 */
public class AcceptedOrderQueryResult extends AbstractQueryResult {
    private static final long serialVersionUID = 1L;

    private long _organizationId;
    private String _orderId;
    private String _orderType;
    private Date _orderDate;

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

    /** @return the order type */
    public String getOrderType() {
        return _orderType;
    }

    /** @param argOrderType the order type */
    public void setOrderType(String argOrderType) {
        _orderType = argOrderType;
    }

    /** @return the order date */
    public Date getOrderDate() {
        return _orderDate;
    }

    /** @param argOrderDate the order date */
    public void setOrderDate(Date argOrderDate) {
        _orderDate = argOrderDate;
    }

    @Override
    protected IObjectId getObjectIdImpl() {
        OrderId id = new OrderId();
        id.setOrganizationId(_organizationId);
        id.setOrderId(_orderId);
        return id;
    }
}
