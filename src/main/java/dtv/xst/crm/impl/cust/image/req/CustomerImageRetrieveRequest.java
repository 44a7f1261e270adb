package dtv.xst.crm.impl.cust.image.req;

import dtv.xst.crm.cust.ICustomerImageRetrieveRequest;
import dtv.xst.dao.crm.IParty;

/**
 * Asks for the picture of a customer.
 */
public class CustomerImageRetrieveRequest implements ICustomerImageRetrieveRequest {
    private final IParty _customer;

    /**
     * Creates the request.
     * @param argCustomer the customer
     */
    public CustomerImageRetrieveRequest(IParty argCustomer) {
        _customer = argCustomer;
    }

    @Override
    public IParty getCustomer() {
        return _customer;
    }
}
