package oracle.retail.xstore.inv.lookup;

import dtv.service.req.IServiceResponse;
import oracle.retail.xstore.inv.impl.lookup.resp.SerialNumberQueryResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The serial numbers in stock.
 */
public interface ILookupSerialNumbersResponse extends IServiceResponse {
    /** @return the results */
    List<SerialNumberQueryResult> getResults();
}
