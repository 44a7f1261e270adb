package oracle.retail.xstore.avs.impl.request;

import dtv.servicex.impl.req.ServiceRequest;
import oracle.retail.xstore.avs.IAddressLineAndAddressId;

/**
 * Asks the address verification service for the addresses that match a text, or for the address of a chosen entry.
 */
public class AddressVerificationRequest extends ServiceRequest {
    private String _searchRefineTerm;
    private String _countryCode;
    private IAddressLineAndAddressId _selectedAddress;

    /** @return the search refine term */
    public String getSearchRefineTerm() {
        return _searchRefineTerm;
    }

    /** @param argSearchRefineTerm the search refine term */
    public void setSearchRefineTerm(String argSearchRefineTerm) {
        _searchRefineTerm = argSearchRefineTerm;
    }

    /** @return the country code */
    public String getCountryCode() {
        return _countryCode;
    }

    /** @param argCountryCode the country code */
    public void setCountryCode(String argCountryCode) {
        _countryCode = argCountryCode;
    }

    /** @return the selected address */
    public IAddressLineAndAddressId getSelectedAddress() {
        return _selectedAddress;
    }

    /** @param argSelectedAddress the selected address */
    public void setSelectedAddress(IAddressLineAndAddressId argSelectedAddress) {
        _selectedAddress = argSelectedAddress;
    }
}
