package dtv.xst.dao.loc;

import dtv.data2.access.IDataModel;

/**
 * An answer that may be chosen for a cycle question.
 */
public interface ICycleQuestionChoice
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the question id. */
    String getQuestionId();

    /** Sets the question id. */
    void setQuestionId(String argQuestionId);

    /** Returns the answer id. */
    String getAnswerId();

    /** Sets the answer id. */
    void setAnswerId(String argAnswerId);

    /** Returns the answer text key. */
    String getAnswerTextKey();

    /** Sets the answer text key. */
    void setAnswerTextKey(String argAnswerTextKey);

    /** Returns the sort order. */
    int getSortOrder();

    /** Sets the sort order. */
    void setSortOrder(int argSortOrder);
}
