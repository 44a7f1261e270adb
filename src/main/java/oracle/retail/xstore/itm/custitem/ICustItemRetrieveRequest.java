package oracle.retail.xstore.itm.custitem;

import dtv.service.req.IServiceRequest;
import dtv.xst.dao.crm.IParty;

/**
 * Asks for the items of a customer's list.
 */
public interface ICustItemRetrieveRequest extends IServiceRequest {
    /** @return the party */
    IParty getParty();
}
