package dtv.xst.dao.itm;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of ItemMessage.
 */
public class ItemMessageId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public ItemMessageId() {
        super("OrganizationId", Long.class, "MessageId", String.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public ItemMessageId(String argObjectId) {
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
    public String getMessageId() {
        return (String) getKeyValue(1);
    }

    /** @param argMessageId the messageId */
    public void setMessageId(String argMessageId) {
        setKeyValue(1, argMessageId);
    }
}
