package dtv.pos.register.tax.ext;

/**
 * ITaxSystemEditModel provides the interface needed to edit a tax system location.
 */
public interface ITaxSystemEditModel {

    /**
     * Retrieve the city.
     * @return The city as a {@link String}.
     */
    String getCity();

    /**
     * Retrieve the country.
     * @return The country as a {@link String}.
     */
    String getCountry();

    /**
     * Retrieve the postal code.
     * @return The postal code as a {@link String}.
     */
    String getPostalCode();

    /**
     * Retrieve the State.
     * @return The state as a {@link String}.
     */
    String getState();

    /**
     * Sets the city.
     * @param argCity The city as a {@link String}.
     */
    void setCity(String argCity);

    /**
     * Sets the country.
     * @param argCountry The country as a {@link String}.
     */
    void setCountry(String argCountry);

    /**
     * Sets the postal code.
     * @param argPostalCode The postal code as a {@link String}.
     */
    void setPostalCode(String argPostalCode);

    /**
     * Sets the state.
     * @param argState The state as a {@link String}.
     */
    void setState(String argState);
}
