package oracle.retail.xstore.avs.impl;

/** TODO */
public class AddressSearchInfo {
}
