package dtv.xst.dao.trn;

import dtv.data2.access.AbstractObjectId;

/**
 * Object id (key) of RainCheck.
 */
public class RainCheckId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public RainCheckId() {
        super("OrganizationId", Long.class,
                "RainCheckId", String.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public RainCheckId(String argObjectId) {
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

    /** @return the rain check id */
    public String getRainCheckId() {
        return (String) getKeyValue(1);
    }

    /** @param argRainCheckId the rain check id */
    public void setRainCheckId(String argRainCheckId) {
        setKeyValue(1, argRainCheckId);
    }
}
