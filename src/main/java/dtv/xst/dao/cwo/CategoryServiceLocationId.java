package dtv.xst.dao.cwo;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of CategoryServiceLocation.
 */
public class CategoryServiceLocationId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public CategoryServiceLocationId() {
        super("OrganizationId", Long.class, "CategoryId", String.class, "ServiceLocationId", String.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public CategoryServiceLocationId(String argObjectId) {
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

    /** @return the categoryId */
    public String getCategoryId() {
        return (String) getKeyValue(1);
    }

    /** @param argCategoryId the categoryId */
    public void setCategoryId(String argCategoryId) {
        setKeyValue(1, argCategoryId);
    }

    /** @return the serviceLocationId */
    public String getServiceLocationId() {
        return (String) getKeyValue(2);
    }

    /** @param argServiceLocationId the serviceLocationId */
    public void setServiceLocationId(String argServiceLocationId) {
        setKeyValue(2, argServiceLocationId);
    }
}
