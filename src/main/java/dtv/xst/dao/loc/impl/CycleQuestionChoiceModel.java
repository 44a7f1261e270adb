/*
 * Keeps one answer choice of a question as named column values: getters read a column by its key
 * string and setters store it through setValue with a null third argument, so each getter and
 * setter pair must spell the same key.
 */
package dtv.xst.dao.loc.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.loc.ICycleQuestionChoice;

/**
 * Model of {@link ICycleQuestionChoice}.
 */
public class CycleQuestionChoiceModel extends AbstractDataModelImpl implements ICycleQuestionChoice {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public String getQuestionId() { return getString("QUESTION_ID"); }
    public void setQuestionId(String argQuestionId) { setValue("QUESTION_ID", argQuestionId, null); }
    public String getAnswerId() { return getString("ANSWER_ID"); }
    public void setAnswerId(String argAnswerId) { setValue("ANSWER_ID", argAnswerId, null); }
    public String getAnswerTextKey() { return getString("ANSWER_TEXT_KEY"); }
    public void setAnswerTextKey(String argAnswerTextKey) { setValue("ANSWER_TEXT_KEY", argAnswerTextKey, null); }
    /**
     * Returns a primitive int, so callers get a number to order choices by, never a null.
     */
    public int getSortOrder() { return getIntValue("SORT_ORDER"); }
    public void setSortOrder(int argSortOrder) { setValue("SORT_ORDER", argSortOrder, null); }
}
