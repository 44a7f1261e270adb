package dtv.xst.xom.impl.order.lookup;

import dtv.xst.xom.order.IOrderDownloadRequest;

import java.util.Map;

/**
 * Asks for the orders that are new to a store.
 */
public class OrderDownloadRequest extends OrderServiceRequest implements IOrderDownloadRequest {
    private final Map<String, Object> _queryParams;

    /**
     * Creates the request.
     * @param argQueryParams the criteria (argRetailLocationId: the store)
     */
    public OrderDownloadRequest(Map<String, Object> argQueryParams) {
        _queryParams = argQueryParams;
    }

    @Override
    public Map<String, Object> getQueryParams() {
        return _queryParams;
    }
}
