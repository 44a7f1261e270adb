package dtv.xst.dao.itm;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of ItemImage.
 */
public class ItemImageId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public ItemImageId() {
        super("OrganizationId", Long.class, "ItemId", String.class, "FeatureId", String.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public ItemImageId(String argObjectId) {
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

    /** @return the itemId */
    public String getItemId() {
        return (String) getKeyValue(1);
    }

    /** @param argItemId the itemId */
    public void setItemId(String argItemId) {
        setKeyValue(1, argItemId);
    }

    /** @return the featureId */
    public String getFeatureId() {
        return (String) getKeyValue(2);
    }

    /** @param argFeatureId the featureId */
    public void setFeatureId(String argFeatureId) {
        setKeyValue(2, argFeatureId);
    }
}
