package dtv.xst.dao.loc;

import dtv.data2.access.IHasDataProperty;

import java.util.List;

/**
 * The legal entity (company) that runs stores: registration and tax data.
 */
public interface ILegalEntity
        extends IHasDataProperty<ILegalEntityProperty> {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the legal entity id. */
    String getLegalEntityId();

    /** Sets the legal entity id. */
    void setLegalEntityId(String argLegalEntityId);

    /** Returns the description. */
    String getDescription();

    /** Sets the description. */
    void setDescription(String argDescription);

    /** Returns the legal form. */
    String getLegalForm();

    /** Sets the legal form. */
    void setLegalForm(String argLegalForm);

    /** Returns the social capital. */
    String getSocialCapital();

    /** Sets the social capital. */
    void setSocialCapital(String argSocialCapital);

    /** Returns the companies register number. */
    String getCompaniesRegisterNumber();

    /** Sets the companies register number. */
    void setCompaniesRegisterNumber(String argCompaniesRegisterNumber);

    /** Returns the registration city. */
    String getRegistrationCity();

    /** Sets the registration city. */
    void setRegistrationCity(String argRegistrationCity);

    /** Returns the establishment code. */
    String getEstablishmentCode();

    /** Sets the establishment code. */
    void setEstablishmentCode(String argEstablishmentCode);

    /** Returns the fiscal code. */
    String getFiscalCode();

    /** Sets the fiscal code. */
    void setFiscalCode(String argFiscalCode);

    /** Returns the tax id. */
    String getTaxId();

    /** Sets the tax id. */
    void setTaxId(String argTaxId);

    /** Returns the tax office code. */
    String getTaxOfficeCode();

    /** Sets the tax office code. */
    void setTaxOfficeCode(String argTaxOfficeCode);

    /** Returns the taxation regime. */
    String getTaxationRegime();

    /** Sets the taxation regime. */
    void setTaxationRegime(String argTaxationRegime);

    /** Returns the statistical code. */
    String getStatisticalCode();

    /** Sets the statistical code. */
    void setStatisticalCode(String argStatisticalCode);

    /** Returns the activity code. */
    String getActivityCode();

    /** Sets the activity code. */
    void setActivityCode(String argActivityCode);

    /** Returns the legal employer id. */
    String getLegalEmployerId();

    /** Sets the legal employer id. */
    void setLegalEmployerId(String argLegalEmployerId);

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

    /** Returns the phone number. */
    String getPhoneNumber();

    /** Sets the phone number. */
    void setPhoneNumber(String argPhoneNumber);

    /** Returns the email addr. */
    String getEmailAddr();

    /** Sets the email addr. */
    void setEmailAddr(String argEmailAddr);

    /** Returns the properties. */
    List<ILegalEntityProperty> getProperties();

    /** Sets the properties. */
    void setProperties(List<ILegalEntityProperty> argProperties);
}
