/*
 * Keeps one question row as named column values and carries its answer choices as a child list:
 * plain columns go through getString, getBooleanValue and setValue, while the choices go through
 * getList and setList under the relation name QuestionChoices.
 */
package dtv.xst.dao.loc.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.loc.ICycleQuestion;
import dtv.xst.dao.loc.ICycleQuestionChoice;
import java.util.List;

/**
 * Model of {@link ICycleQuestion}.
 */
public class CycleQuestionModel extends AbstractDataModelImpl implements ICycleQuestion {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public String getQuestionId() { return getString("QUESTION_ID"); }
    public void setQuestionId(String argQuestionId) { setValue("QUESTION_ID", argQuestionId, null); }
    public String getQuestionTextKey() { return getString("QUESTION_TEXT_KEY"); }
    public void setQuestionTextKey(String argQuestionTextKey) { setValue("QUESTION_TEXT_KEY", argQuestionTextKey, null); }
    public boolean getCorporateMessage() { return getBooleanValue("CORPORATE_MESSAGE"); }
    public void setCorporateMessage(boolean argCorporateMessage) { setValue("CORPORATE_MESSAGE", argCorporateMessage, null); }
    /**
     * The relation key QuestionChoices is mixed case, unlike the upper-case column keys; getter
     * and setter must use the same name, or the list is stored under one key and read from
     * another.
     */
    public List<ICycleQuestionChoice> getQuestionChoices() { return getList("QuestionChoices"); }
    public void setQuestionChoices(List<ICycleQuestionChoice> argQuestionChoices) { setList("QuestionChoices", argQuestionChoices, null); }

    // column: QUESTION_TYPE_CODE VARCHAR
    // column: RETAIL_LOCATION_ID BIGINT
    // column: EFFECTIVE_DATE TIMESTAMP
    // column: EXPIRATION_DATE TIMESTAMP
    // column: SORT_ORDER INT
}
