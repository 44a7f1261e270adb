package oracle.retail.xstore.itm.custitem;

import dtv.service.req.IServiceRequest;
import dtv.xst.dao.crm.IParty;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks to take items off a customer's list.
 */
public interface ICustItemDeleteRequest extends IServiceRequest {
    /** @return the party */
    IParty getParty();

    /** @return the items */
    List<CustomerItem> getItems();

    /** @return the organization id */
    long getOrganizationId();
}
