package dtv.xst.crm;

import dtv.service.IService;
import dtv.xst.crm.cust.ICustomerImageRetrieveRequest;
import dtv.xst.crm.cust.ICustomerImageRetrieveResponse;
import dtv.xst.crm.cust.ICustomerQueryRequest;
import dtv.xst.crm.cust.ICustomerQueryResponse;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.crm.PartyId;

/**
 * The central office customer services.
 */
public interface ICustomerServices extends IService {
    /**
     * Creates a new customer record under the given id.
     * @param argPartyId the id of the new customer
     * @return the new customer, not yet stored
     */
    IParty createCustomer(PartyId argPartyId);

    /**
     * Returns the picture of a customer.
     * @param argRequest names the customer
     * @return the picture as a data URI, or none
     */
    ICustomerImageRetrieveResponse getCustomerImage(ICustomerImageRetrieveRequest argRequest);

    /**
     * Finds the priority (black book) customers of an associate.
     * @param argRequest names the associate
     * @return the customers found
     */
    ICustomerQueryResponse searchPriorityCustomers(ICustomerQueryRequest argRequest);
}
