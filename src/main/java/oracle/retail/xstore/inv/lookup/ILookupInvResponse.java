package oracle.retail.xstore.inv.lookup;

import dtv.service.req.IServiceResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The stock ledger entries of items at a store.
 */
public interface ILookupInvResponse extends IServiceResponse {
    /** @return the results */
    List<IInvLookupResult> getResults();
}
