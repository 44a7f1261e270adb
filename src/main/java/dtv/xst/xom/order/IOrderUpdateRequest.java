package dtv.xst.xom.order;

import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.xom.impl.order.OrderLineStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Changes the status of lines of an order.
 */
public interface IOrderUpdateRequest extends IOrderServiceRequest {
    /** @return the order */
    IOrder getOrder();

    /** @return the order lines */
    List<IOrderLineDetail> getOrderLines();

    /** @return the new status */
    OrderLineStatus getNewStatus();
}
