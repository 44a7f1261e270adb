package dtv.xst.dao.com;

import dtv.data2.access.AbstractObjectId;

/**
 * Object id (key) of TransactionPropertyPrompt.
 */
public class TransactionPropertyPromptId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public TransactionPropertyPromptId() {
        super("OrganizationId", Long.class,
                "PromptPropertyCode", String.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public TransactionPropertyPromptId(String argObjectId) {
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

    /** @return the prompt property code */
    public String getPromptPropertyCode() {
        return (String) getKeyValue(1);
    }

    /** @param argPromptPropertyCode the prompt property code */
    public void setPromptPropertyCode(String argPromptPropertyCode) {
        setKeyValue(1, argPromptPropertyCode);
    }
}
