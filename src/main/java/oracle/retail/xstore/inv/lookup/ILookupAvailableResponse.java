package oracle.retail.xstore.inv.lookup;

import dtv.service.req.IServiceResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The stores that have an item in stock.
 */
public interface ILookupAvailableResponse extends IServiceResponse {
    /** @return the results */
    List<IAvailableLocResult> getResults();
}
