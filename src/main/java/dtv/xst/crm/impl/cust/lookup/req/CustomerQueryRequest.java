package dtv.xst.crm.impl.cust.lookup.req;

import dtv.xst.crm.cust.ICustomerQueryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * A customer search by field values.
 */
public class CustomerQueryRequest implements ICustomerQueryRequest {
    private final Map<String, Object> _queryParams;
    private String _associateId;

    /**
     * Creates the request.
     * @param argQueryParams the search values by parameter name, or null for none
     */
    public CustomerQueryRequest(Map<String, Object> argQueryParams) {
        _queryParams = (argQueryParams == null) ? new HashMap<>() : argQueryParams;
    }

    @Override
    public Map<String, Object> getQueryParams() {
        return _queryParams;
    }

    @Override
    public String getAssociateId() {
        return _associateId;
    }

    @Override
    public void setAssociateId(String argAssociateId) {
        _associateId = argAssociateId;
    }
}
