package dtv.xst.dao.inv;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of SerializedStockLedger.
 */
public class SerializedStockLedgerId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public SerializedStockLedgerId() {
        super("OrganizationId", Long.class, "RetailLocationId", Long.class, "InvLocationId", String.class, "BucketId", String.class, "ItemId", String.class, "SerialNumber", String.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public SerializedStockLedgerId(String argObjectId) {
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

    /** @return the invLocationId */
    public String getInvLocationId() {
        return (String) getKeyValue(2);
    }

    /** @param argInvLocationId the invLocationId */
    public void setInvLocationId(String argInvLocationId) {
        setKeyValue(2, argInvLocationId);
    }

    /** @return the bucketId */
    public String getBucketId() {
        return (String) getKeyValue(3);
    }

    /** @param argBucketId the bucketId */
    public void setBucketId(String argBucketId) {
        setKeyValue(3, argBucketId);
    }

    /** @return the itemId */
    public String getItemId() {
        return (String) getKeyValue(4);
    }

    /** @param argItemId the itemId */
    public void setItemId(String argItemId) {
        setKeyValue(4, argItemId);
    }

    /** @return the serialNumber */
    public String getSerialNumber() {
        return (String) getKeyValue(5);
    }

    /** @param argSerialNumber the serialNumber */
    public void setSerialNumber(String argSerialNumber) {
        setKeyValue(5, argSerialNumber);
    }
}
