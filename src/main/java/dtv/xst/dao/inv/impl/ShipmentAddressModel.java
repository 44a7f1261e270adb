/*
 * Models the address a shipment goes to. It holds four address lines, apartment, city, state,
 * county, neighbourhood, postal code and country, plus four telephone numbers, each as a keyed
 * string field in the base class. The document id, type code, organization, retail location and
 * shipment sequence can only be read here; they identify the shipment the address belongs to.
 */
package dtv.xst.dao.inv.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.inv.IShipmentAddress;

/**
 * Model of {@link IShipmentAddress}.
 */
public class ShipmentAddressModel extends AbstractDataModelImpl implements IShipmentAddress {

    private static final long serialVersionUID = 1L;
    /**
     * These identifying fields have no setters in this class.
     */
    public String getDocumentId() { return getString("DOCUMENT_ID"); }
    public String getDocumentTypeCode() { return getString("DOCUMENT_TYPE_CODE"); }
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public int getShipmentSequence() { return getIntValue("SHIPMENT_SEQUENCE"); }
    /**
     * The four telephone fields are independent strings; nothing orders them or requires the first
     * to be filled before the second.
     */
    public String getTelephone1() { return getString("TELEPHONE1"); }
    public String getTelephone2() { return getString("TELEPHONE2"); }
    public String getTelephone3() { return getString("TELEPHONE3"); }
    public String getTelephone4() { return getString("TELEPHONE4"); }
    public void setTelephone1(String argTelephone1) { setValue("TELEPHONE1", argTelephone1, null); }
    public void setTelephone2(String argTelephone2) { setValue("TELEPHONE2", argTelephone2, null); }
    public void setTelephone3(String argTelephone3) { setValue("TELEPHONE3", argTelephone3, null); }
    public void setTelephone4(String argTelephone4) { setValue("TELEPHONE4", argTelephone4, null); }
    /**
     * Address setters take any string, null included, with no format check. The postal code stays
     * a string, so leading zeros are kept.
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
    /**
     * Each getter reads back the same key its setter writes; for example, setCity and getCity both
     * use CITY.
     */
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
