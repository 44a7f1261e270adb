/*
 * Backs IDealWeek, one day-and-time window for a deal, with AbstractDataModelImpl storage. Getters
 * read upper-case column keys through getString, getLongValue or getDate. Setters write the same
 * keys with setValue and a null third argument.
 */
package dtv.xst.dao.prc.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.prc.IDealWeek;
import java.util.Date;

/**
 * Model of {@link IDealWeek}.
 */
public class DealWeekModel extends AbstractDataModelImpl implements IDealWeek {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public String getDealId() { return getString("DEAL_ID"); }
    public void setDealId(String argDealId) { setValue("DEAL_ID", argDealId, null); }
    /**
     * DAY_CODE is a free string; no day format is checked here.
     */
    public String getDayCode() { return getString("DAY_CODE"); }
    public void setDayCode(String argDayCode) { setValue("DAY_CODE", argDayCode, null); }
    /**
     * START_TIME and END_TIME use the same key names as DealModel's deal-wide times, but these are
     * stored on this week record. Nothing here checks that the end follows the start.
     */
    public Date getStartTime() { return getDate("START_TIME"); }
    public void setStartTime(Date argStartTime) { setValue("START_TIME", argStartTime, null); }
    public Date getEndTime() { return getDate("END_TIME"); }
    public void setEndTime(Date argEndTime) { setValue("END_TIME", argEndTime, null); }
    public String getOrgCode() { return getString("ORG_CODE"); }
    public void setOrgCode(String argOrgCode) { setValue("ORG_CODE", argOrgCode, null); }
    public String getOrgValue() { return getString("ORG_VALUE"); }
    public void setOrgValue(String argOrgValue) { setValue("ORG_VALUE", argOrgValue, null); }
}
