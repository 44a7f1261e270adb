package dtv.xst.dao.inv;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of InventoryCountSection.
 */
public class InventoryCountSectionId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public InventoryCountSectionId() {
        super("OrganizationId", Long.class, "RetailLocationId", Long.class, "InventoryLocationId", String.class, "InventoryBucketId", String.class, "SectionId", String.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public InventoryCountSectionId(String argObjectId) {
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

    /** @return the retailLocationId */
    public Long getRetailLocationId() {
        return (Long) getKeyValue(1);
    }

    /** @param argRetailLocationId the retailLocationId */
    public void setRetailLocationId(long argRetailLocationId) {
        setKeyValue(1, argRetailLocationId);
    }

    /** @return the inventoryLocationId */
    public String getInventoryLocationId() {
        return (String) getKeyValue(2);
    }

    /** @param argInventoryLocationId the inventoryLocationId */
    public void setInventoryLocationId(String argInventoryLocationId) {
        setKeyValue(2, argInventoryLocationId);
    }

    /** @return the inventoryBucketId */
    public String getInventoryBucketId() {
        return (String) getKeyValue(3);
    }

    /** @param argInventoryBucketId the inventoryBucketId */
    public void setInventoryBucketId(String argInventoryBucketId) {
        setKeyValue(3, argInventoryBucketId);
    }

    /** @return the sectionId */
    public String getSectionId() {
        return (String) getKeyValue(4);
    }

    /** @param argSectionId the sectionId */
    public void setSectionId(String argSectionId) {
        setKeyValue(4, argSectionId);
    }
}
