package dtv.xst.dao.itm;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of MerchandiseHierarchy.
 */
public class MerchandiseHierarchyId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public MerchandiseHierarchyId() {
        super("OrganizationId", Long.class, "LevelCode", String.class, "HierarchyId", String.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public MerchandiseHierarchyId(String argObjectId) {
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

    /** @return the levelCode */
    public String getLevelCode() {
        return (String) getKeyValue(1);
    }

    /** @param argLevelCode the levelCode */
    public void setLevelCode(String argLevelCode) {
        setKeyValue(1, argLevelCode);
    }

    /** @return the hierarchyId */
    public String getHierarchyId() {
        return (String) getKeyValue(2);
    }

    /** @param argHierarchyId the hierarchyId */
    public void setHierarchyId(String argHierarchyId) {
        setKeyValue(2, argHierarchyId);
    }
}
