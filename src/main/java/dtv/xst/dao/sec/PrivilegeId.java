package dtv.xst.dao.sec;

import dtv.data2.access.AbstractObjectId;

/**
 * Object id (key) of Privilege.
 */
public class PrivilegeId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public PrivilegeId() {
        super("OrganizationId", Long.class,
                "PrivilegeType", String.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public PrivilegeId(String argObjectId) {
        this();
        setValue(argObjectId);
    }

    /** @return the organization id */
    public Long getOrganizationId() {
        return (Long) getKeyValue(0);
    }

    /** @param argOrganizationId the organization id */
    public void setOrganizationId(long argOrganizationId) {
        setKeyValue(0, argOrganizationId);
    }

    /** @return the privilege type */
    public String getPrivilegeType() {
        return (String) getKeyValue(1);
    }

    /** @param argPrivilegeType the privilege type */
    public void setPrivilegeType(String argPrivilegeType) {
        setKeyValue(1, argPrivilegeType);
    }
}
