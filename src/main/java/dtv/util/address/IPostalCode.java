package dtv.util.address;

/**
 * A postal code with the place it belongs to.
 */
public interface IPostalCode {
    /** @return the country (ISO code) */
    String getCountry();

    /** @return the state code */
    String getStateCode();

    /** @return the city */
    String getCity();

    /** @return the postal code */
    String getPostalCode();
}
