package dtv.util.address;

/**
 * A postal address that can be changed.
 */
public interface IMutableAddress extends IAddress {
    /** @param argValue the first line */
    void setAddress1(String argValue);

    /** @param argValue the second line */
    void setAddress2(String argValue);

    /** @param argValue the third line */
    void setAddress3(String argValue);

    /** @param argValue the fourth line */
    void setAddress4(String argValue);

    /** @param argValue the apartment */
    void setApartment(String argValue);

    /** @param argValue the city */
    void setCity(String argValue);

    /** @param argValue the state (code) */
    void setState(String argValue);

    /** @param argValue the postal code */
    void setPostalCode(String argValue);

    /** @param argValue the country (ISO code) */
    void setCountry(String argValue);

    /** @param argValue the county */
    void setCounty(String argValue);

    /** @param argValue the neighborhood */
    void setNeighborhood(String argValue);
}
