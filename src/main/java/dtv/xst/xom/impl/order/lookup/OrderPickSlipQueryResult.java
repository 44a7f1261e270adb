package dtv.xst.xom.impl.order.lookup;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;
import dtv.xst.dao.xom.OrderId;

import java.math.BigDecimal;
import java.util.Date;

/**
 * An order line to pick for an accepted order (a row of the pick list query).
 */
public class OrderPickSlipQueryResult extends AbstractQueryResult {
    private static final long serialVersionUID = 1L;

    private long _organizationId;
    private String _orderId;
    private String _orderType;
    private Date _orderDate;
    private int _priority;
    private String _itemId;
    private String _parentItemId;
    private String _itemLevelCode;
    private String _itemDescription;
    private String _itemDimension1;
    private String _itemDimension2;
    private String _itemDimension3;
    private BigDecimal _quantity;
    private String _customerName;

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

    /** @return the priority */
    public int getPriority() {
        return _priority;
    }

    /** @param argPriority the priority */
    public void setPriority(int argPriority) {
        _priority = argPriority;
    }

    /** @return the item id */
    public String getItemId() {
        return _itemId;
    }

    /** @param argItemId the item id */
    public void setItemId(String argItemId) {
        _itemId = argItemId;
    }

    /** @return the parent item id */
    public String getParentItemId() {
        return _parentItemId;
    }

    /** @param argParentItemId the parent item id */
    public void setParentItemId(String argParentItemId) {
        _parentItemId = argParentItemId;
    }

    /** @return the item level code */
    public String getItemLevelCode() {
        return _itemLevelCode;
    }

    /** @param argItemLevelCode the item level code */
    public void setItemLevelCode(String argItemLevelCode) {
        _itemLevelCode = argItemLevelCode;
    }

    /** @return the item description */
    public String getItemDescription() {
        return _itemDescription;
    }

    /** @param argItemDescription the item description */
    public void setItemDescription(String argItemDescription) {
        _itemDescription = argItemDescription;
    }

    /** @return the item dimension1 */
    public String getItemDimension1() {
        return _itemDimension1;
    }

    /** @param argItemDimension1 the item dimension1 */
    public void setItemDimension1(String argItemDimension1) {
        _itemDimension1 = argItemDimension1;
    }

    /** @return the item dimension2 */
    public String getItemDimension2() {
        return _itemDimension2;
    }

    /** @param argItemDimension2 the item dimension2 */
    public void setItemDimension2(String argItemDimension2) {
        _itemDimension2 = argItemDimension2;
    }

    /** @return the item dimension3 */
    public String getItemDimension3() {
        return _itemDimension3;
    }

    /** @param argItemDimension3 the item dimension3 */
    public void setItemDimension3(String argItemDimension3) {
        _itemDimension3 = argItemDimension3;
    }

    /** @return the quantity */
    public BigDecimal getQuantity() {
        return _quantity;
    }

    /** @param argQuantity the quantity */
    public void setQuantity(BigDecimal argQuantity) {
        _quantity = argQuantity;
    }

    /** @return the customer name */
    public String getCustomerName() {
        return _customerName;
    }

    /** @param argCustomerName the customer name */
    public void setCustomerName(String argCustomerName) {
        _customerName = argCustomerName;
    }

    @Override
    public OrderId getObjectId() {
        return (OrderId) super.getObjectId();
    }

    @Override
    protected IObjectId getObjectIdImpl() {
        OrderId id = new OrderId();
        id.setOrganizationId(_organizationId);
        id.setOrderId(_orderId);
        return id;
    }
}
