package oracle.retail.xstore.itm;

import dtv.service.IService;
import oracle.retail.xstore.itm.custitem.ICustItemDeleteRequest;
import oracle.retail.xstore.itm.custitem.ICustItemRetrieveRequest;
import oracle.retail.xstore.itm.custitem.ICustItemRetrieveResponse;

/**
 * The digital cart services: the items a customer put in a cart online.
 */
public interface IDigitalCartServices extends IService {
    /**
     * Returns the items of a customer's digital cart.
     * @param argRequest the customer
     * @return the items
     */
    ICustItemRetrieveResponse retrieveDigitalCart(ICustItemRetrieveRequest argRequest);

    /**
     * Takes items out of a customer's digital cart.
     * @param argRequest the customer and the items
     */
    void removeDigitalCart(ICustItemDeleteRequest argRequest);
}
