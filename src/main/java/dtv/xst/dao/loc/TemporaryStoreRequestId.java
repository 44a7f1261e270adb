package dtv.xst.dao.loc;

import dtv.data2.access.AbstractObjectId;

/**
 * Object id (key) of TemporaryStoreRequest.
 */
public class TemporaryStoreRequestId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public TemporaryStoreRequestId() {
        super("OrganizationId", Long.class,
                "RetailLocationId", Long.class,
                "RequestId", Long.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public TemporaryStoreRequestId(String argObjectId) {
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

    /** @return the request id */
    public Long getRequestId() {
        return (Long) getKeyValue(2);
    }

    /** @param argRequestId the request id */
    public void setRequestId(long argRequestId) {
        setKeyValue(2, argRequestId);
    }
}
