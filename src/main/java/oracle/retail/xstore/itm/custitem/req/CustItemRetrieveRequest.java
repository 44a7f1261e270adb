package oracle.retail.xstore.itm.custitem.req;

import dtv.servicex.impl.req.ServiceRequest;
import dtv.xst.dao.crm.IParty;
import oracle.retail.xstore.itm.custitem.ICustItemRetrieveRequest;

/**
 * Asks for the items of a customer's list.
 */
public class CustItemRetrieveRequest extends ServiceRequest implements ICustItemRetrieveRequest {
    private final IParty _party;

    /**
     * Creates the request.
     * @param argParty the customer
     */
    public CustItemRetrieveRequest(IParty argParty) {
        _party = argParty;
    }

    @Override
    public IParty getParty() {
        return _party;
    }
}
