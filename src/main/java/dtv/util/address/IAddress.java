package dtv.util.address;

/**
 * A postal address.
 */
public interface IAddress {
    /** @return the first line */
    String getAddress1();

    /** @return the second line */
    String getAddress2();

    /** @return the third line */
    String getAddress3();

    /** @return the fourth line */
    String getAddress4();

    /** @return the apartment */
    String getApartment();

    /** @return the city */
    String getCity();

    /** @return the state (code) */
    String getState();

    /** @return the postal code */
    String getPostalCode();

    /** @return the country (ISO code) */
    String getCountry();

    /** @return the county */
    String getCounty();

    /** @return the neighborhood */
    String getNeighborhood();
}
