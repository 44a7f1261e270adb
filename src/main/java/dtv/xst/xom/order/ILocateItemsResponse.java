package dtv.xst.xom.order;

import dtv.service.req.IServiceResponse;
import oracle.retail.xstore.inv.lookup.ILocationResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The locations that have items in stock.
 */
public interface ILocateItemsResponse extends IServiceResponse {
    /** @return the location results */
    List<ILocationResult> getLocationResults();

    /**
     * Tells whether all the items can be had, whether or not a location was named for them.
     * @param argItemIds the items
     * @return true if they can
     */
    boolean isItemsAvailable(List<String> argItemIds);
}
