package dtv.xst.dao.crm.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.crm.IPartyLocaleInformation;

/**
 * Model of {@link IPartyLocaleInformation}.
 */
public class PartyLocaleInformationModel extends AbstractDataModelImpl implements IPartyLocaleInformation {

    private static final long serialVersionUID = 1L;
    public String getAddress1() { return getString("ADDRESS1"); }
    public String getAddress2() { return getString("ADDRESS2"); }
    public String getAddress3() { return getString("ADDRESS3"); }
    public String getAddress4() { return getString("ADDRESS4"); }
    public String getAddressType() { return getString("ADDRESS_TYPE"); }
    public String getApartment() { return getString("APARTMENT"); }
    public String getCity() { return getString("CITY"); }
    public String getCountry() { return getString("COUNTRY"); }
    public String getCounty() { return getString("COUNTY"); }
    public String getNeighborhood() { return getString("NEIGHBORHOOD"); }
    public IParty getParentParty() { return getRelated("ParentParty"); }
    public String getPostalCode() { return getString("POSTAL_CODE"); }
    public boolean getPrimary() { return getBooleanValue("PRIMARY_"); }
    public long getSequence() { return getLongValue("SEQUENCE"); }
    public String getState() { return getString("STATE"); }
    public void setAddress1(String argAddress1) { setValue("ADDRESS1", argAddress1, null); }
    public void setAddress2(String argAddress2) { setValue("ADDRESS2", argAddress2, null); }
    public void setAddressType(String argAddressType) { setValue("ADDRESS_TYPE", argAddressType, null); }
    public void setCity(String argCity) { setValue("CITY", argCity, null); }
    public void setContact(boolean argContact) { setValue("CONTACT", argContact, null); }
    public void setCountry(String argCountry) { setValue("COUNTRY", argCountry, null); }
    public void setPostalCode(String argPostalCode) { setValue("POSTAL_CODE", argPostalCode, null); }
    public void setPrimary(boolean argPrimary) { setValue("PRIMARY_", argPrimary, null); }
    public void setState(String argState) { setValue("STATE", argState, null); }
}
