package dtv.xst.xom.impl.order.lookup;

import dtv.xst.dao.xom.IOrder;
import dtv.xst.xom.order.IOrderRetrieveRequest;

/**
 * Asks for the current state of an order.
 */
public class OrderRetrieveRequest extends OrderServiceRequest implements IOrderRetrieveRequest {
    private final IOrder _order;

    /**
     * Creates the request.
     * @param argOrder the order (only its ids are needed)
     */
    public OrderRetrieveRequest(IOrder argOrder) {
        _order = argOrder;
    }

    @Override
    public IOrder getOrder() {
        return _order;
    }
}
