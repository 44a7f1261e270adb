package oracle.retail.xstore.itm;

import dtv.service.IService;

/**
 * The services that give the page with more information on an item.
 */
public interface IExtendItemInfoServices extends IService {
    /**
     * Returns the address of the details page of an item.
     * @param argRequest the item and the store
     * @return the address
     */
    IExtendItemInfoResponse retrieveItemDetailsURL(IExtendItemInfoRequest argRequest);
}
