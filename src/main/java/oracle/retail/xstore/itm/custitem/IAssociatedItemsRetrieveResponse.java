package oracle.retail.xstore.itm.custitem;

import dtv.service.req.IServiceResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The items associated with the items of a sale.
 */
public interface IAssociatedItemsRetrieveResponse extends IServiceResponse {
    /** @return the associated items */
    List<AssociatedItemResult> getAssociatedItems();
}
