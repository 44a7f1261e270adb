package dtv.xst.xom.order;

import dtv.service.req.IServiceResponse;
import dtv.xst.dao.xom.IOrder;

/**
 * The current state of an order.
 */
public interface IOrderRetrieveResponse extends IServiceResponse {
    /** @return the result */
    IOrder getResult();
}
