package dtv.xst.xom.order;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for the orders that are new to a store.
 */
public interface IOrderDownloadRequest extends IOrderServiceRequest {
    /** @return the query params */
    Map<String, Object> getQueryParams();
}
