package oracle.retail.xstore.avs.impl;

import dtv.util.address.IMutableAddress;
import oracle.retail.xstore.avs.IAddressLineAndAddressId;

import java.util.List;

/**
 * The state of an address search: the text, the chosen entry, the entries found and the address found.
 */
public class AddressSearchInfo {
    private String _addressLine;
    private IAddressLineAndAddressId _addressId;
    private List<IAddressLineAndAddressId> _addressIds;
    private AddressSearchResultStatus _addressSearchResultStatus;
    private IMutableAddress _resultAddress;
    private boolean _moreMatchesThanRequested;
    private boolean _retrievedAddressNotComplete;

    /** @return the address line */
    public String getAddressLine() {
        return _addressLine;
    }

    /** @param argAddressLine the address line */
    public void setAddressLine(String argAddressLine) {
        _addressLine = argAddressLine;
    }

    /** @return the address id */
    public IAddressLineAndAddressId getAddressId() {
        return _addressId;
    }

    /** @param argAddressId the address id */
    public void setAddressId(IAddressLineAndAddressId argAddressId) {
        _addressId = argAddressId;
    }

    /** @return the address ids */
    public List<IAddressLineAndAddressId> getAddressIds() {
        return _addressIds;
    }

    /** @param argAddressIds the address ids */
    public void setAddressIds(List<IAddressLineAndAddressId> argAddressIds) {
        _addressIds = argAddressIds;
    }

    /** @return the address search result status */
    public AddressSearchResultStatus getAddressSearchResultStatus() {
        return _addressSearchResultStatus;
    }

    /** @param argAddressSearchResultStatus the address search result status */
    public void setAddressSearchResultStatus(AddressSearchResultStatus argAddressSearchResultStatus) {
        _addressSearchResultStatus = argAddressSearchResultStatus;
    }

    /** @return the result address */
    public IMutableAddress getResultAddress() {
        return _resultAddress;
    }

    /** @param argResultAddress the result address */
    public void setResultAddress(IMutableAddress argResultAddress) {
        _resultAddress = argResultAddress;
    }

    /** @return the more matches than requested */
    public boolean isMoreMatchesThanRequested() {
        return _moreMatchesThanRequested;
    }

    /** @param argMoreMatchesThanRequested the more matches than requested */
    public void setMoreMatchesThanRequested(boolean argMoreMatchesThanRequested) {
        _moreMatchesThanRequested = argMoreMatchesThanRequested;
    }

    /** @return the retrieved address not complete */
    public boolean isRetrievedAddressNotComplete() {
        return _retrievedAddressNotComplete;
    }

    /** @param argRetrievedAddressNotComplete the retrieved address not complete */
    public void setRetrievedAddressNotComplete(boolean argRetrievedAddressNotComplete) {
        _retrievedAddressNotComplete = argRetrievedAddressNotComplete;
    }
}
