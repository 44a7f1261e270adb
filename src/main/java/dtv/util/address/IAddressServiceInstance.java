package dtv.util.address;

/**
 * Checks and completes the fields of an address for one use (customer, tender, send sale...).
 */
public interface IAddressServiceInstance {
    /** @param argCountry the country (ISO code) of the address */
    void setCountry(String argCountry);

    /**
     * Sets the postal code and looks up its city and state.
     *
     * @param argPostalCode the postal code
     */
    void setPostalCode(String argPostalCode);

    /** @return the city of the postal code, null when unknown */
    String getCity();

    /** @return the state code of the postal code, null when unknown */
    String getState();

    /**
     * Sets (and checks) a field: "state" or "postalCode".
     *
     * @param argField the field
     * @param argValue the value
     * @param argValidate true to check it
     * @throws InvalidFieldException when the value is wrong (silent when it cannot be checked)
     */
    void setField(String argField, String argValue, boolean argValidate) throws InvalidFieldException;
}
