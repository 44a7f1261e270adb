/*
 * Keeps one answer row as named column values in the inherited data-model store: each getter reads
 * a column by its key string and each setter writes it with setValue, passing null as the third
 * argument.
 */
package dtv.xst.dao.loc.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.loc.ICycleQuestionAnswer;
import java.util.Date;

/**
 * Model of {@link ICycleQuestionAnswer}.
 */
public class CycleQuestionAnswerModel extends AbstractDataModelImpl implements ICycleQuestionAnswer {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public String getQuestionId() { return getString("QUESTION_ID"); }
    public void setQuestionId(String argQuestionId) { setValue("QUESTION_ID", argQuestionId, null); }
    public String getAnswerId() { return getString("ANSWER_ID"); }
    public void setAnswerId(String argAnswerId) { setValue("ANSWER_ID", argAnswerId, null); }
    public Date getAnswerTimestamp() { return getDate("ANSWER_TIMESTAMP"); }
    public void setAnswerTimestamp(Date argAnswerTimestamp) { setValue("ANSWER_TIMESTAMP", argAnswerTimestamp, null); }
    /**
     * Read as a boxed Long, unlike ORGANIZATION_ID, so the value can be null; unboxing a null into
     * a long throws NullPointerException.
     */
    public Long getRetailLocationId() { return getLongObject("RETAIL_LOCATION_ID"); }
    public void setRetailLocationId(Long argRetailLocationId) { setValue("RETAIL_LOCATION_ID", argRetailLocationId, null); }
}
