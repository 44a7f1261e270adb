package oracle.retail.xstore.inv.lookup;

import dtv.service.req.IServiceResponse;

/**
 * Whether a serial number is in stock.
 */
public interface ISerialNumberExistsResponse extends IServiceResponse {
    /** @return true if the serial number is in stock */
    boolean serialNumberExists();
}
