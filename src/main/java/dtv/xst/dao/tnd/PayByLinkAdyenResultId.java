package dtv.xst.dao.tnd;

import dtv.data2.access.AbstractObjectId;

/**
 * Object id (key) of PayByLinkAdyenResult.
 */
public class PayByLinkAdyenResultId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public PayByLinkAdyenResultId() {
        super("OrganizationId", Long.class,
                "PspReference", String.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public PayByLinkAdyenResultId(String argObjectId) {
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

    /** @return the psp reference */
    public String getPspReference() {
        return (String) getKeyValue(1);
    }

    /** @param argPspReference the psp reference */
    public void setPspReference(String argPspReference) {
        setKeyValue(1, argPspReference);
    }
}
