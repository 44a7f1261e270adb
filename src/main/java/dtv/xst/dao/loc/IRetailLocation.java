package dtv.xst.dao.loc;

import dtv.data2.access.IHasDataProperty;
import dtv.util.address.IMutableAddress;
import dtv.xst.daocommon.ILocationModifier;

import java.util.List;

/**
 * A store (retail location) of the organization: name, address and settings.
 */
public interface IRetailLocation
        extends IHasDataProperty<IRetailLocationProperty>, IMutableAddress, ILocationModifier {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the retail location id. */
    long getRetailLocationId();

    /** Sets the retail location id. */
    void setRetailLocationId(long argRetailLocationId);

    /** Returns the store name. */
    String getStoreName();

    /** Sets the store name. */
    void setStoreName(String argStoreName);

    /** Returns the store nbr. */
    String getStoreNbr();

    /** Sets the store nbr. */
    void setStoreNbr(String argStoreNbr);

    /** Returns the alternate store nbr. */
    String getAlternateStoreNbr();

    /** Sets the alternate store nbr. */
    void setAlternateStoreNbr(String argAlternateStoreNbr);

    /** Returns the description. */
    String getDescription();

    /** Sets the description. */
    void setDescription(String argDescription);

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

    /** Returns the district. */
    String getDistrict();

    /** Sets the district. */
    void setDistrict(String argDistrict);

    /** Returns the area. */
    String getArea();

    /** Sets the area. */
    void setArea(String argArea);

    /** Returns the postal code. */
    String getPostalCode();

    /** Sets the postal code. */
    void setPostalCode(String argPostalCode);

    /** Returns the country. */
    String getCountry();

    /** Sets the country. */
    void setCountry(String argCountry);

    /** Returns the county. */
    String getCounty();

    /** Sets the county. */
    void setCounty(String argCounty);

    /** Returns the neighborhood. */
    String getNeighborhood();

    /** Sets the neighborhood. */
    void setNeighborhood(String argNeighborhood);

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

    /** Returns the email address. */
    String getEmailAddress();

    /** Sets the email address. */
    void setEmailAddress(String argEmailAddress);

    /** Returns the currency id. */
    String getCurrencyId();

    /** Sets the currency id. */
    void setCurrencyId(String argCurrencyId);

    /** Returns the airport code. */
    String getAirportCode();

    /** Sets the airport code. */
    void setAirportCode(String argAirportCode);

    /** Returns the use till accountability. */
    boolean getUseTillAccountability();

    /** Sets the use till accountability. */
    void setUseTillAccountability(boolean argUseTillAccountability);

    /** Returns the legal entity id. */
    String getLegalEntityId();

    /** Sets the legal entity id. */
    void setLegalEntityId(String argLegalEntityId);

    /** Returns the legal entity. */
    ILegalEntity getLegalEntity();

    /** Sets the legal entity. */
    void setLegalEntity(ILegalEntity argLegalEntity);

    /** Returns the properties. */
    List<IRetailLocationProperty> getProperties();

    /** Sets the properties. */
    void setProperties(List<IRetailLocationProperty> argProperties);
}
