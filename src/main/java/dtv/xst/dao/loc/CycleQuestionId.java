package dtv.xst.dao.loc;

import dtv.data2.access.AbstractObjectId;

/**
 * Object id (key) of CycleQuestion.
 */
public class CycleQuestionId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public CycleQuestionId() {
        super("OrganizationId", Long.class,
                "QuestionId", String.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public CycleQuestionId(String argObjectId) {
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

    /** @return the question id */
    public String getQuestionId() {
        return (String) getKeyValue(1);
    }

    /** @param argQuestionId the question id */
    public void setQuestionId(String argQuestionId) {
        setKeyValue(1, argQuestionId);
    }
}
