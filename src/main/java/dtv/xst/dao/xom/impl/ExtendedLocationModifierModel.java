/*
 * Holds a location's names, contact details and address as flat columns of one record. The name
 * and contact fields have column getters and setters, while the address columns are only read, by
 * getLocationAddress, which copies them into a new Address. FulfillmentModifierModel extends this
 * class, adds the setLocationId that writes the LOCATION_ID column getLocationId reads, and puts a
 * related address in front of the column one.
 */
package dtv.xst.dao.xom.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.util.address.Address;
import dtv.util.address.IAddress;
import dtv.xst.dao.xom.IExtendedLocationModifier;

/**
 * Model of {@link IExtendedLocationModifier}.
 */
public class ExtendedLocationModifierModel extends AbstractDataModelImpl implements IExtendedLocationModifier {

    private static final long serialVersionUID = 1L;
    /**
     * Each getter reads, and each setter writes, one column under the same name.
     */
    public String getEmailAddress() { return getString("EMAIL_ADDRESS"); }
    public String getMiddleName() { return getString("MIDDLE_NAME"); }
    public String getOrganizationName() { return getString("ORGANIZATION_NAME"); }
    public String getSalutation() { return getString("SALUTATION"); }
    public String getSuffix() { return getString("SUFFIX"); }
    public String getTelephone1() { return getString("TELEPHONE1"); }
    public void setEmailAddress(String argEmailAddress) { setValue("EMAIL_ADDRESS", argEmailAddress, null); }
    public void setLocationName1(String argLocationName1) { setValue("LOCATION_NAME1", argLocationName1, null); }
    public void setLocationName2(String argLocationName2) { setValue("LOCATION_NAME2", argLocationName2, null); }
    public void setMiddleName(String argMiddleName) { setValue("MIDDLE_NAME", argMiddleName, null); }
    public void setOrganizationName(String argOrganizationName) { setValue("ORGANIZATION_NAME", argOrganizationName, null); }
    public void setSalutation(String argSalutation) { setValue("SALUTATION", argSalutation, null); }
    public void setSuffix(String argSuffix) { setValue("SUFFIX", argSuffix, null); }
    public void setTelephone1(String argTelephone1) { setValue("TELEPHONE1", argTelephone1, null); }
    /**
     * The setter for this column is setLocationId in FulfillmentModifierModel.
     */
    public String getLocationId() { return getString("LOCATION_ID"); }
    public String getLocationName1() { return getString("LOCATION_NAME1"); }
    public String getLocationName2() { return getString("LOCATION_NAME2"); }

    // column: ADDRESS1 VARCHAR
    // column: ADDRESS2 VARCHAR
    // column: ADDRESS3 VARCHAR
    // column: ADDRESS4 VARCHAR
    // column: APARTMENT VARCHAR
    // column: CITY VARCHAR
    // column: STATE VARCHAR
    // column: POSTAL_CODE VARCHAR
    // column: COUNTRY VARCHAR
    // column: COUNTY VARCHAR
    // column: NEIGHBORHOOD VARCHAR

    /** {@inheritDoc} The address stored with this record. */
    public IAddress getLocationAddress() {
        // A fresh Address is built on every call, so two calls give distinct objects and changes
        // made to the returned one do not reach this record's columns.
        Address address = new Address();
        // Each Address field is filled one to one from the column of the same name, so the result
        // mirrors the eleven address columns listed above.
        address.setAddress1(getString("ADDRESS1"));
        address.setAddress2(getString("ADDRESS2"));
        address.setAddress3(getString("ADDRESS3"));
        address.setAddress4(getString("ADDRESS4"));
        address.setApartment(getString("APARTMENT"));
        address.setCity(getString("CITY"));
        address.setState(getString("STATE"));
        address.setPostalCode(getString("POSTAL_CODE"));
        address.setCountry(getString("COUNTRY"));
        address.setCounty(getString("COUNTY"));
        address.setNeighborhood(getString("NEIGHBORHOOD"));
        return address;
    }
}
