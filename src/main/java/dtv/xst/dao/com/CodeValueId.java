package dtv.xst.dao.com;

import dtv.data2.access.AbstractObjectId;

/**
 * Object id (key) of CodeValue.
 */
public class CodeValueId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public CodeValueId() {
        super("OrganizationId", Long.class,
                "Category", String.class,
                "Code", String.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public CodeValueId(String argObjectId) {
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

    /** @return the category */
    public String getCategory() {
        return (String) getKeyValue(1);
    }

    /** @param argCategory the category */
    public void setCategory(String argCategory) {
        setKeyValue(1, argCategory);
    }

    /** @return the code */
    public String getCode() {
        return (String) getKeyValue(2);
    }

    /** @param argCode the code */
    public void setCode(String argCode) {
        setKeyValue(2, argCode);
    }
}
