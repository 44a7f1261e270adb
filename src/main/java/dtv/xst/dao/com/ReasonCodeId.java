package dtv.xst.dao.com;

import dtv.data2.access.AbstractObjectId;

/**
 * Object id (key) of ReasonCode.
 */
public class ReasonCodeId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public ReasonCodeId() {
        super("OrganizationId", Long.class,
                "ReasonTypeCode", String.class,
                "ReasonCode", String.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public ReasonCodeId(String argObjectId) {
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

    /** @return the reason type code */
    public String getReasonTypeCode() {
        return (String) getKeyValue(1);
    }

    /** @param argReasonTypeCode the reason type code */
    public void setReasonTypeCode(String argReasonTypeCode) {
        setKeyValue(1, argReasonTypeCode);
    }

    /** @return the reason code */
    public String getReasonCode() {
        return (String) getKeyValue(2);
    }

    /** @param argReasonCode the reason code */
    public void setReasonCode(String argReasonCode) {
        setKeyValue(2, argReasonCode);
    }
}
