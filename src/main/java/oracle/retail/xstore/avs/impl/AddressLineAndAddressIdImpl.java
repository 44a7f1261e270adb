package oracle.retail.xstore.avs.impl;

import oracle.retail.xstore.avs.IAddressLineAndAddressId;

/**
 * One entry of an address search.
 */
public class AddressLineAndAddressIdImpl implements IAddressLineAndAddressId {
    private AdditionalDataTypeEnum _additionalDataType;
    private String _addressId;
    private boolean _rangeOfAddresses;

    /** @return the additional data type */
    public AdditionalDataTypeEnum getAdditionalDataType() {
        return _additionalDataType;
    }

    /** @param argAdditionalDataType the additional data type */
    public void setAdditionalDataType(AdditionalDataTypeEnum argAdditionalDataType) {
        _additionalDataType = argAdditionalDataType;
    }

    /** @return the address id */
    public String getAddressId() {
        return _addressId;
    }

    /** @param argAddressId the address id */
    public void setAddressId(String argAddressId) {
        _addressId = argAddressId;
    }

    /** @return the range of addresses */
    public boolean isRangeOfAddresses() {
        return _rangeOfAddresses;
    }

    /** @param argRangeOfAddresses the range of addresses */
    public void setRangeOfAddresses(boolean argRangeOfAddresses) {
        _rangeOfAddresses = argRangeOfAddresses;
    }

    private String _addressLine;

    @Override
    public String getAddressLine() {
        return _addressLine;
    }

    @Override
    public void setAddressline(String argAddressLine) {
        _addressLine = argAddressLine;
    }
}
