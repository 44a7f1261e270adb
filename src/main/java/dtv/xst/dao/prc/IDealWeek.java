package dtv.xst.dao.prc;

import dtv.data2.access.IDataModel;

import java.util.Date;

/**
 * A day and time window in which a deal applies.
 */
public interface IDealWeek
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the deal id. */
    String getDealId();

    /** Sets the deal id. */
    void setDealId(String argDealId);

    /** Returns the day code. */
    String getDayCode();

    /** Sets the day code. */
    void setDayCode(String argDayCode);

    /** Returns the start time. */
    Date getStartTime();

    /** Sets the start time. */
    void setStartTime(Date argStartTime);

    /** Returns the end time. */
    Date getEndTime();

    /** Sets the end time. */
    void setEndTime(Date argEndTime);

    /** Returns the org code. */
    String getOrgCode();

    /** Sets the org code. */
    void setOrgCode(String argOrgCode);

    /** Returns the org value. */
    String getOrgValue();

    /** Sets the org value. */
    void setOrgValue(String argOrgValue);
}
