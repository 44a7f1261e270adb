package dtv.xst.dao.itm;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of RestrictionMapping.
 */
public class RestrictionMappingId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public RestrictionMappingId() {
        super("OrganizationId", Long.class, "RestrictionId", String.class, "MerchHierarchyLevel", String.class, "MerchHierarchyId", String.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public RestrictionMappingId(String argObjectId) {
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

    /** @return the restrictionId */
    public String getRestrictionId() {
        return (String) getKeyValue(1);
    }

    /** @param argRestrictionId the restrictionId */
    public void setRestrictionId(String argRestrictionId) {
        setKeyValue(1, argRestrictionId);
    }

    /** @return the merchHierarchyLevel */
    public String getMerchHierarchyLevel() {
        return (String) getKeyValue(2);
    }

    /** @param argMerchHierarchyLevel the merchHierarchyLevel */
    public void setMerchHierarchyLevel(String argMerchHierarchyLevel) {
        setKeyValue(2, argMerchHierarchyLevel);
    }

    /** @return the merchHierarchyId */
    public String getMerchHierarchyId() {
        return (String) getKeyValue(3);
    }

    /** @param argMerchHierarchyId the merchHierarchyId */
    public void setMerchHierarchyId(String argMerchHierarchyId) {
        setKeyValue(3, argMerchHierarchyId);
    }
}
