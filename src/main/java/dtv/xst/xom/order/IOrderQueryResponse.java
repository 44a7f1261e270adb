package dtv.xst.xom.order;

import dtv.service.req.IServiceResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The orders a search found.
 */
public interface IOrderQueryResponse extends IServiceResponse {
    /** @return the results */
    List<IOrderQueryResult> getResults();
}
