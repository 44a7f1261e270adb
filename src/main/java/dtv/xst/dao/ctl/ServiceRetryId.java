package dtv.xst.dao.ctl;

import dtv.data2.access.AbstractObjectId;

/**
 * Object id (key) of ServiceRetry.
 */
public class ServiceRetryId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public ServiceRetryId() {
        super("OrganizationId", Long.class,
                "ServiceId", String.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public ServiceRetryId(String argObjectId) {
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

    /** @return the service id */
    public String getServiceId() {
        return (String) getKeyValue(1);
    }

    /** @param argServiceId the service id */
    public void setServiceId(String argServiceId) {
        setKeyValue(1, argServiceId);
    }
}
