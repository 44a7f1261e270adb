package dtv.xst.xom.order;

import dtv.xst.dao.xom.IOrder;

/**
 * Submits a new order.
 */
public interface IOrderSubmitRequest extends IOrderServiceRequest {
    /** @return the order */
    IOrder getOrder();
}
