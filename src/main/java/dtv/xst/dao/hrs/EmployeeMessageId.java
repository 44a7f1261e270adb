package dtv.xst.dao.hrs;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of EmployeeMessage.
 */
public class EmployeeMessageId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public EmployeeMessageId() {
        super("OrganizationId", Long.class, "MessageId", Long.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public EmployeeMessageId(String argObjectId) {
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

    /** @return the messageId */
    public Long getMessageId() {
        return (Long) getKeyValue(1);
    }

    /** @param argMessageId the messageId */
    public void setMessageId(long argMessageId) {
        setKeyValue(1, argMessageId);
    }
}
