package oracle.retail.xstore.avs;

import dtv.service.IService;
import oracle.retail.xstore.avs.impl.request.AddressVerificationRequest;

/**
 * The address verification service (a host).
 */
public interface IAddressVerificationServices extends IService {
    /**
     * Finds the entries that match the request's text within its country, or within the chosen
     * range; a chosen single address is answered with that address.
     * @param argRequest the request
     * @return the answer
     */
    IAddressVerificationResponse search(AddressVerificationRequest argRequest);
}
