/*
 * Holds one challenge code and its answer for an employee. Each value is kept under a named column
 * of the base data model, and a getter reads the same column name its setter writes, so a renamed
 * column must change in both places.
 */
package dtv.xst.dao.hrs.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.hrs.IEmployeeAnswers;

/**
 * Model of {@link IEmployeeAnswers}.
 */
public class EmployeeAnswersModel extends AbstractDataModelImpl implements IEmployeeAnswers {

    private static final long serialVersionUID = 1L;
    public String getChallengeAnswer() { return getString("CHALLENGE_ANSWER"); }
    public String getChallengeCode() { return getString("CHALLENGE_CODE"); }
    public void setChallengeAnswer(String argChallengeAnswer) { setValue("CHALLENGE_ANSWER", argChallengeAnswer, null); }
    public void setChallengeCode(String argChallengeCode) { setValue("CHALLENGE_CODE", argChallengeCode, null); }
    public void setEmployeeId(String argEmployeeId) { setValue("EMPLOYEE_ID", argEmployeeId, null); }
}
