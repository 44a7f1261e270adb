package oracle.retail.xstore.avs.impl;

/** TODO */
public class AddressLineAndAddressIdImpl implements oracle.retail.xstore.avs.IAddressLineAndAddressId {
}
