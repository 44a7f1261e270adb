package dtv.xst.dao.hrs;

import dtv.data2.access.IDataModel;

/**
 * Data model employee answers.
 */
public interface IEmployeeAnswers
        extends IDataModel {

    /** @return the challenge answer */
    String getChallengeAnswer();

    /** @return the challenge code */
    String getChallengeCode();

    /** @param argChallengeAnswer the challenge answer */
    void setChallengeAnswer(String argChallengeAnswer);

    /** @param argChallengeCode the challenge code */
    void setChallengeCode(String argChallengeCode);

    /** @param argEmployeeId the employee id */
    void setEmployeeId(String argEmployeeId);
}
