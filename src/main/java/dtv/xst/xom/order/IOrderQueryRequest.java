package dtv.xst.xom.order;

import java.util.HashMap;
import java.util.Map;

/**
 * An order search: a named query and its criteria.
 */
public interface IOrderQueryRequest extends IOrderServiceRequest {
    /** @return the query name */
    String getQueryName();

    /** @return the query params */
    Map<String, Object> getQueryParams();
}
