package dtv.xst.dao.loc;

import dtv.data2.access.IDataModel;

import java.util.List;

/**
 * A question asked at store open or close.
 */
public interface ICycleQuestion
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the question id. */
    String getQuestionId();

    /** Sets the question id. */
    void setQuestionId(String argQuestionId);

    /** Returns the question text key. */
    String getQuestionTextKey();

    /** Sets the question text key. */
    void setQuestionTextKey(String argQuestionTextKey);

    /** Returns the corporate message. */
    boolean getCorporateMessage();

    /** Sets the corporate message. */
    void setCorporateMessage(boolean argCorporateMessage);

    /** Returns the question choices. */
    List<ICycleQuestionChoice> getQuestionChoices();

    /** Sets the question choices. */
    void setQuestionChoices(List<ICycleQuestionChoice> argQuestionChoices);
}
