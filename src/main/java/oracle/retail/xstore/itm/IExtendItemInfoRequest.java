package oracle.retail.xstore.itm;

import dtv.service.req.IServiceRequest;
import dtv.xst.dao.loc.IRetailLocation;

/**
 * Asks for the details page of an item.
 */
public interface IExtendItemInfoRequest extends IServiceRequest {
    /** @return the item id */
    String getItemId();

    /** @return the retail location */
    IRetailLocation getRetailLocation();
}
