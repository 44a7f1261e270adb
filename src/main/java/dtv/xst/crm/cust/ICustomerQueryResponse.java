package dtv.xst.crm.cust;

import dtv.service.req.IServiceResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The customers a search found.
 */
public interface ICustomerQueryResponse extends IServiceResponse {
    /** @return the results */
    List<ICustomerQueryResult> getResults();
}
