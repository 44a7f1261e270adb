package oracle.retail.xstore.inv.lookup;

import dtv.service.req.IServiceResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The quantity available of each item.
 */
public interface IRetrieveAvailableResponse extends IServiceResponse {
    /** @return the results */
    List<IAvailableInvResult> getResults();
}
