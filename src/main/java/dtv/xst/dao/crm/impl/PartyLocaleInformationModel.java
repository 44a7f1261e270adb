/*
 * Data model of one address row for a party, mapping each getter and setter to a named column
 * through the base class's getString, getBooleanValue, getLongValue and setValue. The party model
 * keeps these rows in its LocaleInformation list and picks the primary one by reading the PRIMARY_
 * flag. Every address line, city, state, postal code, country, county and neighborhood setter
 * writes the same column name that its getter reads. The parent party is read as a relation rather
 * than a column.
 */
package dtv.xst.dao.crm.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.crm.IPartyLocaleInformation;

/**
 * Model of {@link IPartyLocaleInformation}.
 */
public class PartyLocaleInformationModel extends AbstractDataModelImpl implements IPartyLocaleInformation {

    private static final long serialVersionUID = 1L;
    public String getAddressType() { return getString("ADDRESS_TYPE"); }
    /**
     * Read through getRelated by relation name, not from a column, so it goes through the base
     * class's relation handling.
     */
    public IParty getParentParty() { return getRelated("ParentParty"); }
    /**
     * The party model's getPrimaryLocaleInformation returns the first row in its list where this
     * is true, so several true rows leave all but the first unused by that lookup.
     */
    public boolean getPrimary() { return getBooleanValue("PRIMARY_"); }
    public long getSequence() { return getLongValue("SEQUENCE"); }
    public void setAddressType(String argAddressType) { setValue("ADDRESS_TYPE", argAddressType, null); }
    public void setContact(boolean argContact) { setValue("CONTACT", argContact, null); }
    /**
     * Writes the same PRIMARY_ column that getPrimary reads, trailing underscore included;
     * renaming one without the other would break the primary lookup.
     */
    public void setPrimary(boolean argPrimary) { setValue("PRIMARY_", argPrimary, null); }
    /**
     * The setters from here to setNeighborhood and the getters that follow share column names one
     * for one, so a column rename has to change both of its pair.
     */
    public void setAddress1(String argValue) { setValue("ADDRESS1", argValue, null); }
    public void setAddress2(String argValue) { setValue("ADDRESS2", argValue, null); }
    public void setAddress3(String argValue) { setValue("ADDRESS3", argValue, null); }
    public void setAddress4(String argValue) { setValue("ADDRESS4", argValue, null); }
    public void setApartment(String argValue) { setValue("APARTMENT", argValue, null); }
    public void setCity(String argValue) { setValue("CITY", argValue, null); }
    public void setState(String argValue) { setValue("STATE", argValue, null); }
    public void setPostalCode(String argValue) { setValue("POSTAL_CODE", argValue, null); }
    public void setCountry(String argValue) { setValue("COUNTRY", argValue, null); }
    public void setCounty(String argValue) { setValue("COUNTY", argValue, null); }
    public void setNeighborhood(String argValue) { setValue("NEIGHBORHOOD", argValue, null); }
    public String getAddress1() { return getString("ADDRESS1"); }
    public String getAddress2() { return getString("ADDRESS2"); }
    public String getAddress3() { return getString("ADDRESS3"); }
    public String getAddress4() { return getString("ADDRESS4"); }
    public String getApartment() { return getString("APARTMENT"); }
    public String getCity() { return getString("CITY"); }
    public String getState() { return getString("STATE"); }
    public String getPostalCode() { return getString("POSTAL_CODE"); }
    public String getCountry() { return getString("COUNTRY"); }
    public String getCounty() { return getString("COUNTY"); }
    public String getNeighborhood() { return getString("NEIGHBORHOOD"); }
}
