package dtv.xst.dao.hrs;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of EmployeeAnswers.
 */
public class EmployeeAnswersId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public EmployeeAnswersId() {
        super("OrganizationId", Long.class, "EmployeeId", String.class, "ChallengeCode", String.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public EmployeeAnswersId(String argObjectId) {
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

    /** @return the employeeId */
    public String getEmployeeId() {
        return (String) getKeyValue(1);
    }

    /** @param argEmployeeId the employeeId */
    public void setEmployeeId(String argEmployeeId) {
        setKeyValue(1, argEmployeeId);
    }

    /** @return the challengeCode */
    public String getChallengeCode() {
        return (String) getKeyValue(2);
    }

    /** @param argChallengeCode the challengeCode */
    public void setChallengeCode(String argChallengeCode) {
        setKeyValue(2, argChallengeCode);
    }
}
