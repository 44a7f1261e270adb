package oracle.retail.xstore.avs.impl;

/** TODO */
public enum AddressSearchResultStatus {
    ADDRESS_FOUND, ADDRESS_CONTINUE_SEARCH;
}
