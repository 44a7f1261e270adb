/*
 * Holds a customer's contact details as named columns and the customer's address as a related
 * object, and presents the customer as a location: getLocationId returns CUSTOMER_ID,
 * getLocationName1 and getLocationName2 return FIRST_NAME and LAST_NAME, and getLocationAddress
 * returns the related Address. Callers that read locations through those four methods can so treat
 * a customer and an ExtendedLocationModifierModel alike.
 */
package dtv.xst.dao.xom.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.util.address.IAddress;
import dtv.xst.dao.xom.IAddressModifier;
import dtv.xst.dao.xom.ICustomerModifier;

/**
 * Model of {@link ICustomerModifier}.
 */
public class CustomerModifierModel extends AbstractDataModelImpl implements ICustomerModifier {

    private static final long serialVersionUID = 1L;
    /**
     * The address is not kept in columns of this record but as a related object under the relation
     * name "Address"; setAddress and getAddress must use the same name, and getLocationAddress
     * depends on it.
     */
    public IAddressModifier getAddress() { return getRelated("Address"); }
    public String getCustomerId() { return getString("CUSTOMER_ID"); }
    public String getEmailAddress() { return getString("EMAIL_ADDRESS"); }
    public String getOrganizationName() { return getString("ORGANIZATION_NAME"); }
    public String getTelephone1() { return getString("TELEPHONE1"); }
    public String getTelephone2() { return getString("TELEPHONE2"); }
    public void setAddress(IAddressModifier argAddress) { setRelated("Address", argAddress, null); }
    public void setCustomerId(String argCustomerId) { setValue("CUSTOMER_ID", argCustomerId, null); }
    public void setEmailAddress(String argEmailAddress) { setValue("EMAIL_ADDRESS", argEmailAddress, null); }
    /**
     * FIRST_NAME and LAST_NAME also feed getLocationName1 and getLocationName2, so changing them
     * changes how the customer appears as a location.
     */
    public void setFirstName(String argFirstName) { setValue("FIRST_NAME", argFirstName, null); }
    public void setLastName(String argLastName) { setValue("LAST_NAME", argLastName, null); }
    public void setMiddleName(String argMiddleName) { setValue("MIDDLE_NAME", argMiddleName, null); }
    public void setOrganizationName(String argOrganizationName) { setValue("ORGANIZATION_NAME", argOrganizationName, null); }
    public void setSalutation(String argSalutation) { setValue("SALUTATION", argSalutation, null); }
    public void setSuffix(String argSuffix) { setValue("SUFFIX", argSuffix, null); }
    public void setTelephone1(String argTelephone1) { setValue("TELEPHONE1", argTelephone1, null); }
    public void setTelephone2(String argTelephone2) { setValue("TELEPHONE2", argTelephone2, null); }
    /**
     * COUNTRY is read from this record's own column, not from the related address.
     */
    public String getCountry() { return getString("COUNTRY"); }
    public String getFirstName() { return getString("FIRST_NAME"); }
    public String getLastName() { return getString("LAST_NAME"); }
    public String getMiddleName() { return getString("MIDDLE_NAME"); }
    public String getSalutation() { return getString("SALUTATION"); }
    public String getSuffix() { return getString("SUFFIX"); }


    /** {@inheritDoc} The customer id. */
    public String getLocationId() { return getCustomerId(); }

    /** {@inheritDoc} The customer's first name. */
    public String getLocationName1() { return getFirstName(); }

    /** {@inheritDoc} The customer's last name. */
    public String getLocationName2() { return getLastName(); }

    /** {@inheritDoc} The customer's address. */
    public IAddress getLocationAddress() { return getAddress(); }
}
