package dtv.xst.dao.itm;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of ItemCrossReference.
 */
public class ItemCrossReferenceId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public ItemCrossReferenceId() {
        super("OrganizationId", Long.class, "ManufacturerUpc", String.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public ItemCrossReferenceId(String argObjectId) {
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

    /** @return the manufacturerUpc */
    public String getManufacturerUpc() {
        return (String) getKeyValue(1);
    }

    /** @param argManufacturerUpc the manufacturerUpc */
    public void setManufacturerUpc(String argManufacturerUpc) {
        setKeyValue(1, argManufacturerUpc);
    }
}
