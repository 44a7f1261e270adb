package dtv.xst.xom.order;

import dtv.service.req.IServiceResponse;
import dtv.xst.dao.xom.IOrder;

/**
 * The order as accepted, and whether any part failed so that the order cannot go on.
 */
public interface IOrderSubmitResponse extends IServiceResponse {
    /** @return the order */
    IOrder getOrder();

    /** @return true if a part of the order failed so that it cannot go on */
    boolean containsCriticalFailure();
}
