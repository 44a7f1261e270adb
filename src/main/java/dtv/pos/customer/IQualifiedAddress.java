package dtv.pos.customer;

import dtv.util.address.IMutableAddress;

/**
 * Introduces additional attributes required for multiple address support.
 */
public interface IQualifiedAddress extends IMutableAddress {

    /**
     * The address category code for customer addresses
     */
    String ADDRESS_TYPE_CATEGORY = "ADDRESS_TYPE";

    /**
     * Gets the address type
     *
     * @return String - address type
     */
    String getAddressType();

    /**
     * Gets the primary flag
     *
     * @return the primary flag
     */
    boolean getPrimary();

    /**
     * Sets the address type
     *
     * @param argAddressType the address type code
     */
    void setAddressType(String argAddressType);

    /**
     * Sets the primary flag
     *
     * @param argPrimary - if the address is the primary or not
     */
    void setPrimary(boolean argPrimary);

}
