package oracle.retail.xstore.itm;

import dtv.service.IService;
import oracle.retail.xstore.itm.custitem.IAssociatedItemsRetrieveRequest;
import oracle.retail.xstore.itm.custitem.IAssociatedItemsRetrieveResponse;

/**
 * The services that name the items offered with the items of a sale.
 */
public interface IAssociatedItemsServices extends IService {
    /**
     * Returns the items associated with the given items.
     * @param argRequest the customer, the items and the store
     * @return the associated items
     */
    IAssociatedItemsRetrieveResponse retrieveAssociatedItems(IAssociatedItemsRetrieveRequest argRequest);
}
