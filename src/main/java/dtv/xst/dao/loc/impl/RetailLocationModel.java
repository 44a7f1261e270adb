/*
 * Keeps one store row as named column values plus its property records, typed by the generic base
 * as IRetailLocationProperty, and a related legal-entity object. ORGANIZATION_ID and
 * RETAIL_LOCATION_ID line up with the two Long parts of RetailLocationId. The same object also
 * answers as a location and an address: the location id is String.valueOf of the numeric store id,
 * so 42 becomes "42", the two name lines come from STORE_NAME and DESCRIPTION, and the address
 * returned is the model itself, so its own address columns are what a caller reads.
 */
package dtv.xst.dao.loc.impl;

import dtv.data2.access.impl.AbstractDataModelWithPropertyImpl;
import dtv.util.address.IAddress;
import dtv.xst.dao.loc.ILegalEntity;
import dtv.xst.dao.loc.IRetailLocation;
import dtv.xst.dao.loc.IRetailLocationProperty;

/**
 * Model of {@link IRetailLocation}.
 */
public class RetailLocationModel extends AbstractDataModelWithPropertyImpl<IRetailLocationProperty> implements IRetailLocation {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    /**
     * RETAIL_LOCATION_ID is the primitive long key; STORE_NBR and ALTERNATE_STORE_NBR below are
     * separate text columns, so a store number such as "0042" keeps leading zeros and need not
     * equal the key.
     */
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public void setRetailLocationId(long argRetailLocationId) { setValue("RETAIL_LOCATION_ID", argRetailLocationId, null); }
    public String getStoreName() { return getString("STORE_NAME"); }
    public void setStoreName(String argStoreName) { setValue("STORE_NAME", argStoreName, null); }
    public String getStoreNbr() { return getString("STORE_NBR"); }
    public void setStoreNbr(String argStoreNbr) { setValue("STORE_NBR", argStoreNbr, null); }
    public String getAlternateStoreNbr() { return getString("ALTERNATE_STORE_NBR"); }
    public void setAlternateStoreNbr(String argAlternateStoreNbr) { setValue("ALTERNATE_STORE_NBR", argAlternateStoreNbr, null); }
    /**
     * DESCRIPTION doubles as the second location name line, so changing it also changes the result
     * of getLocationName2.
     */
    public String getDescription() { return getString("DESCRIPTION"); }
    public void setDescription(String argDescription) { setValue("DESCRIPTION", argDescription, null); }
    /**
     * ADDRESS1 through NEIGHBORHOOD are the columns read when the model serves as its own address;
     * they share keys with the address block of LegalEntityModel.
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
     * Four telephone columns, TELEPHONE1 to TELEPHONE4, each a plain String with no format check
     * in this class.
     */
    public String getTelephone1() { return getString("TELEPHONE1"); }
    public void setTelephone1(String argTelephone1) { setValue("TELEPHONE1", argTelephone1, null); }
    public String getTelephone2() { return getString("TELEPHONE2"); }
    public void setTelephone2(String argTelephone2) { setValue("TELEPHONE2", argTelephone2, null); }
    public String getTelephone3() { return getString("TELEPHONE3"); }
    public void setTelephone3(String argTelephone3) { setValue("TELEPHONE3", argTelephone3, null); }
    public String getTelephone4() { return getString("TELEPHONE4"); }
    public void setTelephone4(String argTelephone4) { setValue("TELEPHONE4", argTelephone4, null); }
    public String getEmailAddress() { return getString("EMAIL_ADDRESS"); }
    public void setEmailAddress(String argEmailAddress) { setValue("EMAIL_ADDRESS", argEmailAddress, null); }
    /**
     * CURRENCY_ID is a text code; nothing in this class checks it against a list of currencies.
     */
    public String getCurrencyId() { return getString("CURRENCY_ID"); }
    public void setCurrencyId(String argCurrencyId) { setValue("CURRENCY_ID", argCurrencyId, null); }
    public String getAirportCode() { return getString("AIRPORT_CODE"); }
    public void setAirportCode(String argAirportCode) { setValue("AIRPORT_CODE", argAirportCode, null); }
    /**
     * Read as a primitive boolean, so the getter yields true or false, never null.
     */
    public boolean getUseTillAccountability() { return getBooleanValue("USE_TILL_ACCOUNTABILITY"); }
    public void setUseTillAccountability(boolean argUseTillAccountability) { setValue("USE_TILL_ACCOUNTABILITY", argUseTillAccountability, null); }
    /**
     * LEGAL_ENTITY_ID is a plain column, while LegalEntity below is a related object under its own
     * key; neither setter touches the other, so a caller changing one should update the other to
     * keep them in step.
     */
    public String getLegalEntityId() { return getString("LEGAL_ENTITY_ID"); }
    public void setLegalEntityId(String argLegalEntityId) { setValue("LEGAL_ENTITY_ID", argLegalEntityId, null); }
    /**
     * The relation key LegalEntity is mixed case, like QuestionChoices in CycleQuestionModel,
     * marking a related object rather than a column value.
     */
    public ILegalEntity getLegalEntity() { return getRelated("LegalEntity"); }
    public void setLegalEntity(ILegalEntity argLegalEntity) { setRelated("LegalEntity", argLegalEntity, null); }


    /** {@inheritDoc} The store's id. */
    public String getLocationId() { return String.valueOf(getRetailLocationId()); }

    /** {@inheritDoc} The store's name. */
    public String getLocationName1() { return getStoreName(); }

    /** {@inheritDoc} The store's description. */
    public String getLocationName2() { return getDescription(); }

    /** {@inheritDoc} The store itself (it is an address). */
    public IAddress getLocationAddress() { return this; }
}
