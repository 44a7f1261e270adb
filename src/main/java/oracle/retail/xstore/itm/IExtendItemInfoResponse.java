package oracle.retail.xstore.itm;

import dtv.service.req.IServiceResponse;

/**
 * The details page of an item.
 */
public interface IExtendItemInfoResponse extends IServiceResponse {
    /** @return the item details URL */
    String getItemDetailsURL();
}
