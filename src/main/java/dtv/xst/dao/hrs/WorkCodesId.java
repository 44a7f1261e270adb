package dtv.xst.dao.hrs;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of WorkCodes.
 */
public class WorkCodesId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public WorkCodesId() {
        super("OrganizationId", Long.class, "WorkCode", String.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public WorkCodesId(String argObjectId) {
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

    /** @return the workCode */
    public String getWorkCode() {
        return (String) getKeyValue(1);
    }

    /** @param argWorkCode the workCode */
    public void setWorkCode(String argWorkCode) {
        setKeyValue(1, argWorkCode);
    }
}
