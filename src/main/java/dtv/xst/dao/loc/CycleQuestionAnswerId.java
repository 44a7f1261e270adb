package dtv.xst.dao.loc;

import dtv.data2.access.AbstractObjectId;

import java.util.Date;

/**
 * Object id (key) of CycleQuestionAnswer.
 */
public class CycleQuestionAnswerId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public CycleQuestionAnswerId() {
        super("OrganizationId", Long.class,
                "QuestionId", String.class,
                "AnswerId", String.class,
                "AnswerTimestamp", Date.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public CycleQuestionAnswerId(String argObjectId) {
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

    /** @return the answer id */
    public String getAnswerId() {
        return (String) getKeyValue(2);
    }

    /** @param argAnswerId the answer id */
    public void setAnswerId(String argAnswerId) {
        setKeyValue(2, argAnswerId);
    }

    /** @return the answer timestamp */
    public Date getAnswerTimestamp() {
        return (Date) getKeyValue(3);
    }

    /** @param argAnswerTimestamp the answer timestamp */
    public void setAnswerTimestamp(Date argAnswerTimestamp) {
        setKeyValue(3, argAnswerTimestamp);
    }
}
