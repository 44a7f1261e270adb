package dtv.xst.crm.cust;

import dtv.service.req.IServiceResponse;

/**
 * The picture of a customer.
 */
public interface ICustomerImageRetrieveResponse extends IServiceResponse {
    /** @return the customer image */
    String getCustomerImage();
}
