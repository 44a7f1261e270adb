/*
 * Holds one address record as column values kept by the inherited data model. Each getter reads a
 * value by its column-name key, and each setter writes it back through setValue with a null third
 * argument. The class has no fields of its own, so all state lives in the superclass store under
 * these strings, and a getter and its setter must name the same key to stay paired.
 */
package dtv.xst.dao.com.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.com.IAddress;

/**
 * Model of {@link IAddress}.
 */
public class AddressModel extends AbstractDataModelImpl implements IAddress {

    /**
     * An explicit serial version id, so Java serialization does not compute one from the class
     * shape.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Organization id comes back as a primitive long through getLongValue; what an unset column
     * yields is decided by the inherited accessor.
     */
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public String getAddressId() { return getString("ADDRESS_ID"); }
    public void setAddressId(String argAddressId) { setValue("ADDRESS_ID", argAddressId, null); }
    public String getAddressType() { return getString("ADDRESS_TYPE"); }
    public void setAddressType(String argAddressType) { setValue("ADDRESS_TYPE", argAddressType, null); }
    /**
     * ADDRESS1 to ADDRESS4 are four separate columns, and nothing here joins, orders or trims
     * them.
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
    /**
     * City, state, postal code, county and country are each stored as plain strings, with no
     * format check in this class.
     */
    public String getCity() { return getString("CITY"); }
    public void setCity(String argCity) { setValue("CITY", argCity, null); }
    public String getState() { return getString("STATE"); }
    public void setState(String argState) { setValue("STATE", argState, null); }
    public String getPostalCode() { return getString("POSTAL_CODE"); }
    public void setPostalCode(String argPostalCode) { setValue("POSTAL_CODE", argPostalCode, null); }
    public String getCounty() { return getString("COUNTY"); }
    public void setCounty(String argCounty) { setValue("COUNTY", argCounty, null); }
    public String getCountry() { return getString("COUNTRY"); }
    public void setCountry(String argCountry) { setValue("COUNTRY", argCountry, null); }
    public String getNeighborhood() { return getString("NEIGHBORHOOD"); }
    public void setNeighborhood(String argNeighborhood) { setValue("NEIGHBORHOOD", argNeighborhood, null); }
    /**
     * The column key is PRIMARY_ with a trailing underscore, and the getter and setter must keep
     * that same spelling to address one value.
     */
    public boolean getPrimary() { return getBooleanValue("PRIMARY_"); }
    public void setPrimary(boolean argPrimary) { setValue("PRIMARY_", argPrimary, null); }
    /**
     * The four telephone columns are independent strings that are neither normalised nor validated
     * here.
     */
    public String getTelephone1() { return getString("TELEPHONE1"); }
    public void setTelephone1(String argTelephone1) { setValue("TELEPHONE1", argTelephone1, null); }
    public String getTelephone2() { return getString("TELEPHONE2"); }
    public void setTelephone2(String argTelephone2) { setValue("TELEPHONE2", argTelephone2, null); }
    public String getTelephone3() { return getString("TELEPHONE3"); }
    public void setTelephone3(String argTelephone3) { setValue("TELEPHONE3", argTelephone3, null); }
    public String getTelephone4() { return getString("TELEPHONE4"); }
    public void setTelephone4(String argTelephone4) { setValue("TELEPHONE4", argTelephone4, null); }
}
