package dtv.xst.xom.order;

/**
 * The address near which items are looked for: a postal code, or a city and state.
 */
public interface IAddressInfo {
    /** @return the postal code */
    String getPostalCode();

    /** @return the city */
    String getCity();

    /** @return the state */
    String getState();

    /** @return the country */
    String getCountry();
}
