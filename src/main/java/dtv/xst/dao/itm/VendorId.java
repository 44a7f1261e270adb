package dtv.xst.dao.itm;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of Vendor.
 */
public class VendorId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public VendorId() {
        super("OrganizationId", Long.class, "VendorId", String.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public VendorId(String argObjectId) {
        this();
        setValue(argObjectId);
    }

    /** @return the organizationId */
    public Long getOrganizationId() {
        return (Long) getKeyValue(0);
    }

    /** @param argOrganizationId the organizationId */
    public void setOrganizationId(long argOrganizationId) {
        setKeyValue(0, argOrganizationId);
    }

    /** @return the vendorId */
    public String getVendorId() {
        return (String) getKeyValue(1);
    }

    /** @param argVendorId the vendorId */
    public void setVendorId(String argVendorId) {
        setKeyValue(1, argVendorId);
    }
}
