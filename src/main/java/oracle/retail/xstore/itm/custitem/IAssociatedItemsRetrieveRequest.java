package oracle.retail.xstore.itm.custitem;

import dtv.service.req.IServiceRequest;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.itm.IItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the items associated with the items of a sale.
 */
public interface IAssociatedItemsRetrieveRequest extends IServiceRequest {
    /** @return the party */
    IParty getParty();

    /** @return the items */
    List<IItem> getItems();

    /** @return the retail location id */
    long getRetailLocationId();
}
