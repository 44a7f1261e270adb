package dtv.xst.xom.order;

import dtv.service.req.IServiceResponse;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLineDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * The order and lines as changed.
 */
public interface IOrderUpdateResponse extends IServiceResponse {
    /** @return the order */
    IOrder getOrder();

    /** @return the order lines */
    List<IOrderLineDetail> getOrderLines();
}
