package dtv.xst.dao.xom.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.xom.IAddressModifier;

/**
 * Model of {@link IAddressModifier}.
 */
public class AddressModifierModel extends AbstractDataModelImpl implements IAddressModifier {

    private static final long serialVersionUID = 1L;
    public String getAddress1() { return getString("ADDRESS1"); }
    public String getAddress2() { return getString("ADDRESS2"); }
    public String getAddress3() { return getString("ADDRESS3"); }
    public String getAddress4() { return getString("ADDRESS4"); }
    public String getApartment() { return getString("APARTMENT"); }
    public String getCity() { return getString("CITY"); }
    public String getCountry() { return getString("COUNTRY"); }
    public String getCounty() { return getString("COUNTY"); }
    public String getNeighborhood() { return getString("NEIGHBORHOOD"); }
    public String getPostalCode() { return getString("POSTAL_CODE"); }
    public String getState() { return getString("STATE"); }
    public void setAddress1(String argAddress1) { setValue("ADDRESS1", argAddress1, null); }
    public void setAddress2(String argAddress2) { setValue("ADDRESS2", argAddress2, null); }
    public void setAddress3(String argAddress3) { setValue("ADDRESS3", argAddress3, null); }
    public void setAddress4(String argAddress4) { setValue("ADDRESS4", argAddress4, null); }
    public void setApartment(String argApartment) { setValue("APARTMENT", argApartment, null); }
    public void setCity(String argCity) { setValue("CITY", argCity, null); }
    public void setCountry(String argCountry) { setValue("COUNTRY", argCountry, null); }
    public void setOrderId(String argOrderId) { setValue("ORDER_ID", argOrderId, null); }
    public void setPostalCode(String argPostalCode) { setValue("POSTAL_CODE", argPostalCode, null); }
    public void setSequence(long argSequence) { setValue("SEQUENCE", argSequence, null); }
    public void setState(String argState) { setValue("STATE", argState, null); }
}
