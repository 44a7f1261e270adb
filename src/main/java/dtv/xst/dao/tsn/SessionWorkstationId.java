package dtv.xst.dao.tsn;

import dtv.data2.access.AbstractObjectId;

/**
 * Object id (key) of SessionWorkstation.
 */
public class SessionWorkstationId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public SessionWorkstationId() {
        super("OrganizationId", Long.class,
                "RetailLocationId", Long.class,
                "SessionId", Long.class,
                "SessionWorkstationSequenceNbr", Integer.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public SessionWorkstationId(String argObjectId) {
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

    /** @return the retail location id */
    public Long getRetailLocationId() {
        return (Long) getKeyValue(1);
    }

    /** @param argRetailLocationId the retail location id */
    public void setRetailLocationId(long argRetailLocationId) {
        setKeyValue(1, argRetailLocationId);
    }

    /** @return the session id */
    public Long getSessionId() {
        return (Long) getKeyValue(2);
    }

    /** @param argSessionId the session id */
    public void setSessionId(long argSessionId) {
        setKeyValue(2, argSessionId);
    }

    /** @return the session workstation sequence nbr */
    public Integer getSessionWorkstationSequenceNbr() {
        return (Integer) getKeyValue(3);
    }

    /** @param argSessionWorkstationSequenceNbr the session workstation sequence nbr */
    public void setSessionWorkstationSequenceNbr(int argSessionWorkstationSequenceNbr) {
        setKeyValue(3, argSessionWorkstationSequenceNbr);
    }
}
