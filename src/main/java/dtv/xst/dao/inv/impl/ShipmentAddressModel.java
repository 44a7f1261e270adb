package dtv.xst.dao.inv.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.inv.IShipmentAddress;

/**
 * Model of {@link IShipmentAddress}.
 */
public class ShipmentAddressModel extends AbstractDataModelImpl implements IShipmentAddress {

    private static final long serialVersionUID = 1L;
    public String getAddress1() { return getString("ADDRESS1"); }
    public String getAddress2() { return getString("ADDRESS2"); }
    public String getAddress3() { return getString("ADDRESS3"); }
    public String getAddress4() { return getString("ADDRESS4"); }
    public String getApartment() { return getString("APARTMENT"); }
    public String getCity() { return getString("CITY"); }
    public String getCountry() { return getString("COUNTRY"); }
    public String getCounty() { return getString("COUNTY"); }
    public String getDocumentId() { return getString("DOCUMENT_ID"); }
    public String getDocumentTypeCode() { return getString("DOCUMENT_TYPE_CODE"); }
    public String getNeighborhood() { return getString("NEIGHBORHOOD"); }
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public String getPostalCode() { return getString("POSTAL_CODE"); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public int getShipmentSequence() { return getIntValue("SHIPMENT_SEQUENCE"); }
    public String getState() { return getString("STATE"); }
    public String getTelephone1() { return getString("TELEPHONE1"); }
    public String getTelephone2() { return getString("TELEPHONE2"); }
    public String getTelephone3() { return getString("TELEPHONE3"); }
    public String getTelephone4() { return getString("TELEPHONE4"); }
    public void setAddress1(String argAddress1) { setValue("ADDRESS1", argAddress1, null); }
    public void setAddress2(String argAddress2) { setValue("ADDRESS2", argAddress2, null); }
    public void setAddress3(String argAddress3) { setValue("ADDRESS3", argAddress3, null); }
    public void setAddress4(String argAddress4) { setValue("ADDRESS4", argAddress4, null); }
    public void setApartment(String argApartment) { setValue("APARTMENT", argApartment, null); }
    public void setCity(String argCity) { setValue("CITY", argCity, null); }
    public void setCountry(String argCountry) { setValue("COUNTRY", argCountry, null); }
    public void setCounty(String argCounty) { setValue("COUNTY", argCounty, null); }
    public void setNeighborhood(String argNeighborhood) { setValue("NEIGHBORHOOD", argNeighborhood, null); }
    public void setPostalCode(String argPostalCode) { setValue("POSTAL_CODE", argPostalCode, null); }
    public void setState(String argState) { setValue("STATE", argState, null); }
    public void setTelephone1(String argTelephone1) { setValue("TELEPHONE1", argTelephone1, null); }
    public void setTelephone2(String argTelephone2) { setValue("TELEPHONE2", argTelephone2, null); }
    public void setTelephone3(String argTelephone3) { setValue("TELEPHONE3", argTelephone3, null); }
    public void setTelephone4(String argTelephone4) { setValue("TELEPHONE4", argTelephone4, null); }
}
