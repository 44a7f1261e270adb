package dtv.xst.crm.cust;

import dtv.service.req.IServiceRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * A customer search.
 */
public interface ICustomerQueryRequest extends IServiceRequest {
    /** @return the query params */
    Map<String, Object> getQueryParams();

    /** @return the associate id */
    String getAssociateId();

    /** @param argAssociateId the associate id */
    void setAssociateId(String argAssociateId);
}
