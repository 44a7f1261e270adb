package dtv.xst.dao.loc;

import dtv.data2.access.IDataModel;

import java.util.Date;

/**
 * The answer given to a cycle question at a store.
 */
public interface ICycleQuestionAnswer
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

    /** Returns the answer timestamp. */
    Date getAnswerTimestamp();

    /** Sets the answer timestamp. */
    void setAnswerTimestamp(Date argAnswerTimestamp);

    /** Returns the retail location id. */
    Long getRetailLocationId();

    /** Sets the retail location id. */
    void setRetailLocationId(Long argRetailLocationId);
}
