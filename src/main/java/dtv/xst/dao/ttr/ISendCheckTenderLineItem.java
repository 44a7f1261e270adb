package dtv.xst.dao.ttr;

/**
 * A refund sent to the customer as a check by mail.
 */
public interface ISendCheckTenderLineItem
        extends ITenderLineItem {

    /** Returns the payable to name. */
    String getPayableToName();

    /** Sets the payable to name. */
    void setPayableToName(String argPayableToName);

    /** Returns the address1. */
    String getAddress1();

    /** Sets the address1. */
    void setAddress1(String argAddress1);

    /** Returns the address2. */
    String getAddress2();

    /** Sets the address2. */
    void setAddress2(String argAddress2);

    /** Returns the address3. */
    String getAddress3();

    /** Sets the address3. */
    void setAddress3(String argAddress3);

    /** Returns the address4. */
    String getAddress4();

    /** Sets the address4. */
    void setAddress4(String argAddress4);

    /** Returns the apartment. */
    String getApartment();

    /** Sets the apartment. */
    void setApartment(String argApartment);

    /** Returns the city. */
    String getCity();

    /** Sets the city. */
    void setCity(String argCity);

    /** Returns the state. */
    String getState();

    /** Sets the state. */
    void setState(String argState);

    /** Returns the postal code. */
    String getPostalCode();

    /** Sets the postal code. */
    void setPostalCode(String argPostalCode);

    /** Returns the county. */
    String getCounty();

    /** Sets the county. */
    void setCounty(String argCounty);

    /** Returns the country. */
    String getCountry();

    /** Sets the country. */
    void setCountry(String argCountry);

    /** Returns the neighborhood. */
    String getNeighborhood();

    /** Sets the neighborhood. */
    void setNeighborhood(String argNeighborhood);
}
