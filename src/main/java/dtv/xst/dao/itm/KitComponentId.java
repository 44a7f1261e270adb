package dtv.xst.dao.itm;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of KitComponent.
 */
public class KitComponentId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public KitComponentId() {
        super("OrganizationId", Long.class, "KitItemId", String.class, "ComponentItemId", String.class, "SequenceNumber", Integer.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public KitComponentId(String argObjectId) {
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

    /** @return the kitItemId */
    public String getKitItemId() {
        return (String) getKeyValue(1);
    }

    /** @param argKitItemId the kitItemId */
    public void setKitItemId(String argKitItemId) {
        setKeyValue(1, argKitItemId);
    }

    /** @return the componentItemId */
    public String getComponentItemId() {
        return (String) getKeyValue(2);
    }

    /** @param argComponentItemId the componentItemId */
    public void setComponentItemId(String argComponentItemId) {
        setKeyValue(2, argComponentItemId);
    }

    /** @return the sequenceNumber */
    public Integer getSequenceNumber() {
        return (Integer) getKeyValue(3);
    }

    /** @param argSequenceNumber the sequenceNumber */
    public void setSequenceNumber(int argSequenceNumber) {
        setKeyValue(3, argSequenceNumber);
    }
}
