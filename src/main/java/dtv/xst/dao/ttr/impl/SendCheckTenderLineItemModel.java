/*
 * Extends the shared tender line model directly with the payee name and a mailing address for a
 * check to be sent. All thirteen values are strings, each read and written under its own literal
 * name through the inherited store. It does not extend the authorizable model, so no authorization
 * codes come with it.
 */
package dtv.xst.dao.ttr.impl;

import dtv.xst.dao.ttr.ISendCheckTenderLineItem;

/**
 * Model of {@link ISendCheckTenderLineItem}.
 */
public class SendCheckTenderLineItemModel extends TenderLineItemModel implements ISendCheckTenderLineItem {

    private static final long serialVersionUID = 1L;
    /**
     * The payee name is kept apart from the address lines and is not combined with them here.
     */
    public String getPayableToName() { return getString("PAYABLE_TO_NAME"); }
    public void setPayableToName(String argPayableToName) { setValue("PAYABLE_TO_NAME", argPayableToName, null); }
    /**
     * The address is held as four numbered string lines, ADDRESS1 to ADDRESS4, each set on its
     * own; none is filled from another.
     */
    public String getAddress1() { return getString("ADDRESS1"); }
    public void setAddress1(String argAddress1) { setValue("ADDRESS1", argAddress1, null); }
    public String getAddress2() { return getString("ADDRESS2"); }
    public void setAddress2(String argAddress2) { setValue("ADDRESS2", argAddress2, null); }
    public String getAddress3() { return getString("ADDRESS3"); }
    public void setAddress3(String argAddress3) { setValue("ADDRESS3", argAddress3, null); }
    public String getAddress4() { return getString("ADDRESS4"); }
    public void setAddress4(String argAddress4) { setValue("ADDRESS4", argAddress4, null); }
    /**
     * Apartment, city, state, postal code, county, country and neighborhood are separate strings.
     * None of them is checked or formatted in this class.
     */
    public String getApartment() { return getString("APARTMENT"); }
    public void setApartment(String argApartment) { setValue("APARTMENT", argApartment, null); }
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
}
