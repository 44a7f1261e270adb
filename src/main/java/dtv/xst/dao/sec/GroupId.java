package dtv.xst.dao.sec;

import dtv.data2.access.AbstractObjectId;

/**
 * Object id (key) of Group.
 */
public class GroupId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public GroupId() {
        super("OrganizationId", Long.class,
                "GroupId", String.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public GroupId(String argObjectId) {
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

    /** @return the group id */
    public String getGroupId() {
        return (String) getKeyValue(1);
    }

    /** @param argGroupId the group id */
    public void setGroupId(String argGroupId) {
        setKeyValue(1, argGroupId);
    }
}
