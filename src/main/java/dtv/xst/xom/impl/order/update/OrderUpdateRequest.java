package dtv.xst.xom.impl.order.update;

import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.xom.impl.order.OrderLineStatus;
import dtv.xst.xom.impl.order.lookup.OrderServiceRequest;
import dtv.xst.xom.order.IOrderUpdateRequest;

import java.util.List;

/**
 * Changes the status of lines of an order.
 */
public class OrderUpdateRequest extends OrderServiceRequest implements IOrderUpdateRequest {
    private final IOrder _order;
    private final List<IOrderLineDetail> _orderLines;
    private final OrderLineStatus _newStatus;

    /**
     * Creates the request.
     * @param argOrder the order
     * @param argOrderLines the lines to change
     * @param argNewStatus the new status
     */
    public OrderUpdateRequest(IOrder argOrder, List<IOrderLineDetail> argOrderLines, OrderLineStatus argNewStatus) {
        _order = argOrder;
        _orderLines = argOrderLines;
        _newStatus = argNewStatus;
    }

    @Override
    public IOrder getOrder() {
        return _order;
    }

    @Override
    public List<IOrderLineDetail> getOrderLines() {
        return _orderLines;
    }

    @Override
    public OrderLineStatus getNewStatus() {
        return _newStatus;
    }
}
