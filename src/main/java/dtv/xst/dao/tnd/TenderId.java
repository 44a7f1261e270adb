package dtv.xst.dao.tnd;

import dtv.data2.access.AbstractObjectId;

/**
 * Object id (key) of Tender.
 */
public class TenderId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public TenderId() {
        super("OrganizationId", Long.class,
                "TenderId", String.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public TenderId(String argObjectId) {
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

    /** @return the tender id */
    public String getTenderId() {
        return (String) getKeyValue(1);
    }

    /** @param argTenderId the tender id */
    public void setTenderId(String argTenderId) {
        setKeyValue(1, argTenderId);
    }
}
