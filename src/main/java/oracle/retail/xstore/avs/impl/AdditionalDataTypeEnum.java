package oracle.retail.xstore.avs.impl;

/**
 * What an address search entry still needs before it names one address.
 */
public enum AdditionalDataTypeEnum {
    /** The street number is needed. */
    STREET_NUMBER_NEEDED,
    /** The building (premise) number is needed. */
    PREMISE_NUMBER_NEEDED,
    /** More of the address is needed. */
    UNSPECIFIED_VALUE_NEEDED,
    /** The entry is one verified address. */
    ADDRESS_VERIFIED;
}
