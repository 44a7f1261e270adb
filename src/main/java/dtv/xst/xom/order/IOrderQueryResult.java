package dtv.xst.xom.order;

import dtv.data2.access.IQueryResult;

import java.util.Date;

/**
 * An order as found by an order search.
 */
public interface IOrderQueryResult extends IQueryResult {
    /** @return the order id */
    String getOrderId();

    /** @return the order type */
    String getOrderType();

    /** @return the order status */
    String getOrderStatus();

    /** @return the order location id */
    String getOrderLocationId();

    /** @return the order date */
    Date getOrderDate();

    /** @return the first name */
    String getFirstName();

    /** @return the last name */
    String getLastName();

    /** @return the shipping necessary */
    boolean isShippingNecessary();

    /** @return the under review */
    boolean isUnderReview();

    /** @return the action required */
    String getActionRequired();

    /** @param argActionRequired the action required */
    void setActionRequired(String argActionRequired);

    /** @return the priority */
    int getPriority();

    /** @param argPriority the priority */
    void setPriority(int argPriority);
}
