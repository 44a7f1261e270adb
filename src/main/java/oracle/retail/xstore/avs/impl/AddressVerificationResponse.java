package oracle.retail.xstore.avs.impl;

import dtv.servicex.impl.req.ServiceResponse;
import dtv.util.address.IMutableAddress;
import oracle.retail.xstore.avs.IAddressLineAndAddressId;
import oracle.retail.xstore.avs.IAddressVerificationResponse;

import java.util.List;

/**
 * The answer of the address verification service.
 */
public class AddressVerificationResponse extends ServiceResponse implements IAddressVerificationResponse {
    private final List<IAddressLineAndAddressId> _matches;
    private final IMutableAddress _address;

    /**
     * Creates the answer.
     * @param argMatches the entries that match
     * @param argAddress the one address named, or null
     */
    public AddressVerificationResponse(List<IAddressLineAndAddressId> argMatches, IMutableAddress argAddress) {
        _matches = argMatches;
        _address = argAddress;
    }

    @Override
    public List<IAddressLineAndAddressId> getMatches() {
        return _matches;
    }

    @Override
    public IMutableAddress getAddress() {
        return _address;
    }
}
