/*
 * Keeps one legal-entity row as named column values plus its property records, which the generic
 * base types as ILegalEntityProperty. Its key columns, ORGANIZATION_ID and LEGAL_ENTITY_ID, line
 * up with the two parts of LegalEntityId, a Long and a String. Every other accessor reads a column
 * by its key string and writes it through setValue with a null third argument, so a getter and
 * setter are paired only by spelling the same key.
 */
package dtv.xst.dao.loc.impl;

import dtv.data2.access.impl.AbstractDataModelWithPropertyImpl;
import dtv.xst.dao.loc.ILegalEntity;
import dtv.xst.dao.loc.ILegalEntityProperty;

/**
 * Model of {@link ILegalEntity}.
 */
public class LegalEntityModel extends AbstractDataModelWithPropertyImpl<ILegalEntityProperty> implements ILegalEntity {

    /**
     * A fixed serial version keeps serialized forms of this class readable across builds while the
     * serialized field set stays compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The primitive long here matches the Long first part of LegalEntityId, so callers of this
     * getter never see a null organization id.
     */
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    /**
     * LEGAL_ENTITY_ID is text, so an id such as "0042" keeps its leading zeros; it is the second
     * key part, and RetailLocationModel keeps a column of the same name and type.
     */
    public String getLegalEntityId() { return getString("LEGAL_ENTITY_ID"); }
    public void setLegalEntityId(String argLegalEntityId) { setValue("LEGAL_ENTITY_ID", argLegalEntityId, null); }
    public String getDescription() { return getString("DESCRIPTION"); }
    public void setDescription(String argDescription) { setValue("DESCRIPTION", argDescription, null); }
    public String getLegalForm() { return getString("LEGAL_FORM"); }
    public void setLegalForm(String argLegalForm) { setValue("LEGAL_FORM", argLegalForm, null); }
    /**
     * Social capital is stored as a String, not a number, so no rounding, scale or arithmetic is
     * applied to it in this class.
     */
    public String getSocialCapital() { return getString("SOCIAL_CAPITAL"); }
    public void setSocialCapital(String argSocialCapital) { setValue("SOCIAL_CAPITAL", argSocialCapital, null); }
    public String getCompaniesRegisterNumber() { return getString("COMPANIES_REGISTER_NUMBER"); }
    public void setCompaniesRegisterNumber(String argCompaniesRegisterNumber) { setValue("COMPANIES_REGISTER_NUMBER", argCompaniesRegisterNumber, null); }
    public String getRegistrationCity() { return getString("REGISTRATION_CITY"); }
    public void setRegistrationCity(String argRegistrationCity) { setValue("REGISTRATION_CITY", argRegistrationCity, null); }
    public String getEstablishmentCode() { return getString("ESTABLISHMENT_CODE"); }
    public void setEstablishmentCode(String argEstablishmentCode) { setValue("ESTABLISHMENT_CODE", argEstablishmentCode, null); }
    /**
     * The fiscal, tax, statistical and activity codes from here on are all free text, and this
     * class checks no format before passing a value to setValue.
     */
    public String getFiscalCode() { return getString("FISCAL_CODE"); }
    public void setFiscalCode(String argFiscalCode) { setValue("FISCAL_CODE", argFiscalCode, null); }
    public String getTaxId() { return getString("TAX_ID"); }
    public void setTaxId(String argTaxId) { setValue("TAX_ID", argTaxId, null); }
    public String getTaxOfficeCode() { return getString("TAX_OFFICE_CODE"); }
    public void setTaxOfficeCode(String argTaxOfficeCode) { setValue("TAX_OFFICE_CODE", argTaxOfficeCode, null); }
    public String getTaxationRegime() { return getString("TAXATION_REGIME"); }
    public void setTaxationRegime(String argTaxationRegime) { setValue("TAXATION_REGIME", argTaxationRegime, null); }
    public String getStatisticalCode() { return getString("STATISTICAL_CODE"); }
    public void setStatisticalCode(String argStatisticalCode) { setValue("STATISTICAL_CODE", argStatisticalCode, null); }
    public String getActivityCode() { return getString("ACTIVITY_CODE"); }
    public void setActivityCode(String argActivityCode) { setValue("ACTIVITY_CODE", argActivityCode, null); }
    public String getLegalEmployerId() { return getString("LEGAL_EMPLOYER_ID"); }
    public void setLegalEmployerId(String argLegalEmployerId) { setValue("LEGAL_EMPLOYER_ID", argLegalEmployerId, null); }
    /**
     * The address block from ADDRESS1 to NEIGHBORHOOD uses the same column keys and String type as
     * RetailLocationModel, so code moving an address between the two can map field to field by
     * name.
     */
    public String getAddress1() { return getString("ADDRESS1"); }
    public void setAddress1(String argAddress1) { setValue("ADDRESS1", argAddress1, null); }
    public String getAddress2() { return getString("ADDRESS2"); }
    public void setAddress2(String argAddress2) { setValue("ADDRESS2", argAddress2, null); }
    public String getAddress3() { return getString("ADDRESS3"); }
    public void setAddress3(String argAddress3) { setValue("ADDRESS3", argAddress3, null); }
    public String getAddress4() { return getString("ADDRESS4"); }
    public void setAddress4(String argAddress4) { setValue("ADDRESS4", argAddress4, null); }
    public String getApartment() { return getString("APARTMENT"); }
    public void setApartment(String argApartment) { setValue("APARTMENT", argApartment, null); }
    public String getCity() { return getString("CITY"); }
    public void setCity(String argCity) { setValue("CITY", argCity, null); }
    public String getState() { return getString("STATE"); }
    public void setState(String argState) { setValue("STATE", argState, null); }
    public String getDistrict() { return getString("DISTRICT"); }
    public void setDistrict(String argDistrict) { setValue("DISTRICT", argDistrict, null); }
    public String getArea() { return getString("AREA"); }
    public void setArea(String argArea) { setValue("AREA", argArea, null); }
    public String getPostalCode() { return getString("POSTAL_CODE"); }
    public void setPostalCode(String argPostalCode) { setValue("POSTAL_CODE", argPostalCode, null); }
    public String getCountry() { return getString("COUNTRY"); }
    public void setCountry(String argCountry) { setValue("COUNTRY", argCountry, null); }
    public String getCounty() { return getString("COUNTY"); }
    public void setCounty(String argCounty) { setValue("COUNTY", argCounty, null); }
    public String getNeighborhood() { return getString("NEIGHBORHOOD"); }
    public void setNeighborhood(String argNeighborhood) { setValue("NEIGHBORHOOD", argNeighborhood, null); }
    /**
     * Contact columns differ from RetailLocationModel: here a single PHONE_NUMBER and EMAIL_ADDR,
     * there TELEPHONE1 to TELEPHONE4 and EMAIL_ADDRESS, so a copy by column name misses them.
     */
    public String getPhoneNumber() { return getString("PHONE_NUMBER"); }
    public void setPhoneNumber(String argPhoneNumber) { setValue("PHONE_NUMBER", argPhoneNumber, null); }
    public String getEmailAddr() { return getString("EMAIL_ADDR"); }
    public void setEmailAddr(String argEmailAddr) { setValue("EMAIL_ADDR", argEmailAddr, null); }
}
