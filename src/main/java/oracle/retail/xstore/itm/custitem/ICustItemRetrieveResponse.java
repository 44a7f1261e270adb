package oracle.retail.xstore.itm.custitem;

import dtv.service.req.IServiceResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a customer's list.
 */
public interface ICustItemRetrieveResponse extends IServiceResponse {
    /** @return the cust item list */
    List<CustomerItem> getCustItemList();
}
