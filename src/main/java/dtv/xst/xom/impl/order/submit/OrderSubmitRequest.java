package dtv.xst.xom.impl.order.submit;

import dtv.xst.dao.xom.IOrder;
import dtv.xst.xom.impl.order.lookup.OrderServiceRequest;
import dtv.xst.xom.order.IOrderSubmitRequest;

/**
 * Submits a new order.
 */
public class OrderSubmitRequest extends OrderServiceRequest implements IOrderSubmitRequest {
    private final IOrder _order;

    /**
     * Creates the request.
     * @param argOrder the order
     */
    public OrderSubmitRequest(IOrder argOrder) {
        _order = argOrder;
    }

    @Override
    public IOrder getOrder() {
        return _order;
    }
}
