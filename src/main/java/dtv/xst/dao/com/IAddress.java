package dtv.xst.dao.com;

import dtv.data2.access.IDataModel;
import dtv.util.address.IMutableAddress;

/**
 * A postal address.
 */
public interface IAddress
        extends IDataModel, IMutableAddress {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the address id. */
    String getAddressId();

    /** Sets the address id. */
    void setAddressId(String argAddressId);

    /** Returns the address type. */
    String getAddressType();

    /** Sets the address type. */
    void setAddressType(String argAddressType);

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

    /** Returns the primary. */
    boolean getPrimary();

    /** Sets the primary. */
    void setPrimary(boolean argPrimary);

    /** Returns the telephone1. */
    String getTelephone1();

    /** Sets the telephone1. */
    void setTelephone1(String argTelephone1);

    /** Returns the telephone2. */
    String getTelephone2();

    /** Sets the telephone2. */
    void setTelephone2(String argTelephone2);

    /** Returns the telephone3. */
    String getTelephone3();

    /** Sets the telephone3. */
    void setTelephone3(String argTelephone3);

    /** Returns the telephone4. */
    String getTelephone4();

    /** Sets the telephone4. */
    void setTelephone4(String argTelephone4);
}
