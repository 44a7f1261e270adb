package dtv.xst.dao.itm;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of AttachedItems.
 */
public class AttachedItemsId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public AttachedItemsId() {
        super("OrganizationId", Long.class, "SoldItemId", String.class, "AttachedItemId", String.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public AttachedItemsId(String argObjectId) {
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

    /** @return the soldItemId */
    public String getSoldItemId() {
        return (String) getKeyValue(1);
    }

    /** @param argSoldItemId the soldItemId */
    public void setSoldItemId(String argSoldItemId) {
        setKeyValue(1, argSoldItemId);
    }

    /** @return the attachedItemId */
    public String getAttachedItemId() {
        return (String) getKeyValue(2);
    }

    /** @param argAttachedItemId the attachedItemId */
    public void setAttachedItemId(String argAttachedItemId) {
        setKeyValue(2, argAttachedItemId);
    }
}
