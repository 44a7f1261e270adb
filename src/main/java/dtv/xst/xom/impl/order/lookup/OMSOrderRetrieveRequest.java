package dtv.xst.xom.impl.order.lookup;

/**
 * Asks for an order taken online, by its number.
 */
public class OMSOrderRetrieveRequest extends OrderServiceRequest {
    private final String _orderId;

    /**
     * Creates the request.
     * @param argOrderId the order number
     */
    public OMSOrderRetrieveRequest(String argOrderId) {
        _orderId = argOrderId;
    }

    /** @return the order number */
    public String getOrderId() {
        return _orderId;
    }
}
