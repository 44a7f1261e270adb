package dtv.xst.crm.cust;

import dtv.service.req.IServiceRequest;
import dtv.xst.dao.crm.IParty;

/**
 * Asks for the picture of a customer.
 */
public interface ICustomerImageRetrieveRequest extends IServiceRequest {
    /** @return the customer */
    IParty getCustomer();
}
