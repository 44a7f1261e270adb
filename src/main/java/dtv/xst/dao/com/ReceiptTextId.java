package dtv.xst.dao.com;

import dtv.data2.access.AbstractObjectId;

/**
 * Object id (key) of ReceiptText.
 */
public class ReceiptTextId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public ReceiptTextId() {
        super("OrganizationId", Long.class,
                "TextCode", String.class,
                "TextSequence", Integer.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public ReceiptTextId(String argObjectId) {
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

    /** @return the text code */
    public String getTextCode() {
        return (String) getKeyValue(1);
    }

    /** @param argTextCode the text code */
    public void setTextCode(String argTextCode) {
        setKeyValue(1, argTextCode);
    }

    /** @return the text sequence */
    public Integer getTextSequence() {
        return (Integer) getKeyValue(2);
    }

    /** @param argTextSequence the text sequence */
    public void setTextSequence(int argTextSequence) {
        setKeyValue(2, argTextSequence);
    }
}
