/*
 * Holds the delivery details of an item account as plain string columns. These are the delivery
 * type, shipping method, tracking number and a geo code, and the recipient's first, middle and
 * last name. They also include four telephone numbers and an address of up to four lines plus
 * apartment, city, state, postal code, country, county and neighborhood. Each accessor maps to one
 * column key and does no checking or formatting, so null or blank values pass through as given.
 */
package dtv.xst.dao.cat.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.cat.IDeliveryModifier;

/**
 * Model of {@link IDeliveryModifier}.
 */
public class DeliveryModifierModel extends AbstractDataModelImpl implements IDeliveryModifier {

    private static final long serialVersionUID = 1L;
    public String getDeliveryType() { return getString("DELIVERY_TYPE"); }
    public String getFirstName() { return getString("FIRST_NAME"); }
    /**
     * The geo code and telephones 2 to 4 have getters but no setter in this class; telephone 1 is
     * the only telephone number that can be written through it.
     */
    public String getGeoCode() { return getString("GEO_CODE"); }
    public String getLastName() { return getString("LAST_NAME"); }
    public String getMiddleName() { return getString("MIDDLE_NAME"); }
    public String getShippingMethod() { return getString("SHIPPING_METHOD"); }
    public String getTelephone1() { return getString("TELEPHONE1"); }
    public String getTelephone2() { return getString("TELEPHONE2"); }
    public String getTelephone3() { return getString("TELEPHONE3"); }
    public String getTelephone4() { return getString("TELEPHONE4"); }
    public String getTrackingNumber() { return getString("TRACKING_NUMBER"); }
    /**
     * The name setters write the first, middle and last name to separate columns; nothing here
     * builds a full name from them.
     */
    public void setDeliveryType(String argDeliveryType) { setValue("DELIVERY_TYPE", argDeliveryType, null); }
    public void setFirstName(String argFirstName) { setValue("FIRST_NAME", argFirstName, null); }
    public void setLastName(String argLastName) { setValue("LAST_NAME", argLastName, null); }
    public void setMiddleName(String argMiddleName) { setValue("MIDDLE_NAME", argMiddleName, null); }
    public void setShippingMethod(String argShippingMethod) { setValue("SHIPPING_METHOD", argShippingMethod, null); }
    public void setTelephone1(String argTelephone1) { setValue("TELEPHONE1", argTelephone1, null); }
    public void setTrackingNumber(String argTrackingNumber) { setValue("TRACKING_NUMBER", argTrackingNumber, null); }
    /**
     * The address setters and getters use the same column keys pair by pair; for example, setCity
     * and getCity both use CITY.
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
