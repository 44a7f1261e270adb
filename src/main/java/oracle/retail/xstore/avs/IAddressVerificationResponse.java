package oracle.retail.xstore.avs;

import dtv.service.req.IServiceResponse;
import dtv.util.address.IMutableAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of the address verification service.
 */
public interface IAddressVerificationResponse extends IServiceResponse {
    /** @return the matches */
    List<IAddressLineAndAddressId> getMatches();

    /** @return the one address named by the request, or null when the matches are not one address */
    IMutableAddress getAddress();
}
