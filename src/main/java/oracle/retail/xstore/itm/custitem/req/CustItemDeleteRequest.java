package oracle.retail.xstore.itm.custitem.req;

import dtv.servicex.impl.req.ServiceRequest;
import dtv.xst.dao.crm.IParty;
import oracle.retail.xstore.itm.custitem.CustomerItem;
import oracle.retail.xstore.itm.custitem.ICustItemDeleteRequest;

import java.util.List;

/**
 * Asks to take items off a customer's list.
 */
public class CustItemDeleteRequest extends ServiceRequest implements ICustItemDeleteRequest {
    private final IParty _party;
    private final List<CustomerItem> _items;
    private final long _organizationId;

    /**
     * Creates the request.
     * @param argParty the customer
     * @param argItems the items to take off
     * @param argOrganizationId the organization
     */
    public CustItemDeleteRequest(IParty argParty, List<CustomerItem> argItems, long argOrganizationId) {
        _party = argParty;
        _items = argItems;
        _organizationId = argOrganizationId;
    }

    @Override
    public IParty getParty() {
        return _party;
    }

    @Override
    public List<CustomerItem> getItems() {
        return _items;
    }

    @Override
    public long getOrganizationId() {
        return _organizationId;
    }
}
