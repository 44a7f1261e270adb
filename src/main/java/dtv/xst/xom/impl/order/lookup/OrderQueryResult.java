package dtv.xst.xom.impl.order.lookup;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;
import dtv.xst.dao.xom.OrderId;
import dtv.xst.xom.order.IOrderQueryResult;

import java.util.Date;

/**
 * An order as found by an order search (a row of the order search queries).
 */
public class OrderQueryResult extends AbstractQueryResult implements IOrderQueryResult {
    private static final long serialVersionUID = 1L;

    private long _organizationId;
    private String _orderId;
    private String _orderType;
    private String _orderStatus;
    private String _orderLocationId;
    private Date _orderDate;
    private String _firstName;
    private String _lastName;
    private boolean _shippingNecessary;
    private boolean _underReview;
    private String _actionRequired;
    private int _priority;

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

    /** @return the order status */
    public String getOrderStatus() {
        return _orderStatus;
    }

    /** @param argOrderStatus the order status */
    public void setOrderStatus(String argOrderStatus) {
        _orderStatus = argOrderStatus;
    }

    /** @return the order location id */
    public String getOrderLocationId() {
        return _orderLocationId;
    }

    /** @param argOrderLocationId the order location id */
    public void setOrderLocationId(String argOrderLocationId) {
        _orderLocationId = argOrderLocationId;
    }

    /** @return the order date */
    public Date getOrderDate() {
        return _orderDate;
    }

    /** @param argOrderDate the order date */
    public void setOrderDate(Date argOrderDate) {
        _orderDate = argOrderDate;
    }

    /** @return the first name */
    public String getFirstName() {
        return _firstName;
    }

    /** @param argFirstName the first name */
    public void setFirstName(String argFirstName) {
        _firstName = argFirstName;
    }

    /** @return the last name */
    public String getLastName() {
        return _lastName;
    }

    /** @param argLastName the last name */
    public void setLastName(String argLastName) {
        _lastName = argLastName;
    }

    /** @return the shipping necessary */
    public boolean isShippingNecessary() {
        return _shippingNecessary;
    }

    /** @param argShippingNecessary the shipping necessary */
    public void setShippingNecessary(boolean argShippingNecessary) {
        _shippingNecessary = argShippingNecessary;
    }

    /** @return the under review */
    public boolean isUnderReview() {
        return _underReview;
    }

    /** @param argUnderReview the under review */
    public void setUnderReview(boolean argUnderReview) {
        _underReview = argUnderReview;
    }

    /** @return the action required */
    public String getActionRequired() {
        return _actionRequired;
    }

    /** @param argActionRequired the action required */
    public void setActionRequired(String argActionRequired) {
        _actionRequired = argActionRequired;
    }

    /** @return the priority */
    public int getPriority() {
        return _priority;
    }

    /** @param argPriority the priority */
    public void setPriority(int argPriority) {
        _priority = argPriority;
    }

    @Override
    protected IObjectId getObjectIdImpl() {
        OrderId id = new OrderId();
        id.setOrganizationId(_organizationId);
        id.setOrderId(_orderId);
        return id;
    }
}
