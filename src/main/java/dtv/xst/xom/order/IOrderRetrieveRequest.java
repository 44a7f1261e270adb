package dtv.xst.xom.order;

import dtv.xst.dao.xom.IOrder;

/**
 * Asks for the current state of an order.
 */
public interface IOrderRetrieveRequest extends IOrderServiceRequest {
    /** @return the order */
    IOrder getOrder();
}
