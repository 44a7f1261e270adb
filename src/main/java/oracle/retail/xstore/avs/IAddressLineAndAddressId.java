package oracle.retail.xstore.avs;

/** TODO */
public interface IAddressLineAndAddressId {
}
