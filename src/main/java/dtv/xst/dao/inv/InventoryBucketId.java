package dtv.xst.dao.inv;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of InventoryBucket.
 */
public class InventoryBucketId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public InventoryBucketId() {
        super("OrganizationId", Long.class, "RetailLocationId", Long.class, "BucketId", String.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public InventoryBucketId(String argObjectId) {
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

    /** @return the bucketId */
    public String getBucketId() {
        return (String) getKeyValue(2);
    }

    /** @param argBucketId the bucketId */
    public void setBucketId(String argBucketId) {
        setKeyValue(2, argBucketId);
    }
}
