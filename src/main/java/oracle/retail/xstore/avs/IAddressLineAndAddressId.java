package oracle.retail.xstore.avs;

import oracle.retail.xstore.avs.impl.AdditionalDataTypeEnum;

/**
 * One entry of an address search: an address, or a range of addresses that needs more input, with its id.
 */
public interface IAddressLineAndAddressId {
    /** @return the additional data type */
    AdditionalDataTypeEnum getAdditionalDataType();

    /** @return the address id */
    String getAddressId();

    /** @param argAddressId the address id */
    void setAddressId(String argAddressId);

    /** @return the range of addresses */
    boolean isRangeOfAddresses();

    /** @param argRangeOfAddresses the range of addresses */
    void setRangeOfAddresses(boolean argRangeOfAddresses);

    /** @return the text of the entry */
    String getAddressLine();

    /** @param argAddressLine the text of the entry */
    void setAddressline(String argAddressLine);
}
