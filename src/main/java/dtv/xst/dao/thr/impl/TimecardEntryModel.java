/*
 * Holds one clock-in/clock-out timecard entry as a data model. Scalar values are kept in the
 * inherited value store under upper-case string keys. The work code is kept as a related object
 * under the relationship name WorkCode. Each setter writes exactly the key its getter reads, and
 * nothing here links one property to another, so callers must keep clock times, duration and flags
 * consistent themselves. The organization, location, party, workstation and entry id keys share
 * their names with the journal and comment models in this package.
 */
package dtv.xst.dao.thr.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.hrs.IWorkCodes;
import dtv.xst.dao.thr.ITimecardEntry;
import java.util.Date;

/**
 * Model of {@link ITimecardEntry}.
 */
public class TimecardEntryModel extends AbstractDataModelImpl implements ITimecardEntry {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public void setRetailLocationId(long argRetailLocationId) { setValue("RETAIL_LOCATION_ID", argRetailLocationId, null); }
    public long getPartyId() { return getLongValue("PARTY_ID"); }
    public void setPartyId(long argPartyId) { setValue("PARTY_ID", argPartyId, null); }
    public Date getBusinessDate() { return getDate("BUSINESS_DATE"); }
    public void setBusinessDate(Date argBusinessDate) { setValue("BUSINESS_DATE", argBusinessDate, null); }
    public long getWorkstationId() { return getLongValue("WORKSTATION_ID"); }
    public void setWorkstationId(long argWorkstationId) { setValue("WORKSTATION_ID", argWorkstationId, null); }
    public long getTimecardEntryId() { return getLongValue("TIMECARD_ENTRY_ID"); }
    public void setTimecardEntryId(long argTimecardEntryId) { setValue("TIMECARD_ENTRY_ID", argTimecardEntryId, null); }
    public String getEmployeeId() { return getString("EMPLOYEE_ID"); }
    public void setEmployeeId(String argEmployeeId) { setValue("EMPLOYEE_ID", argEmployeeId, null); }
    public Date getTimecardDate() { return getDate("TIMECARD_DATE"); }
    public void setTimecardDate(Date argTimecardDate) { setValue("TIMECARD_DATE", argTimecardDate, null); }
    public Date getClockInDateTime() { return getDate("CLOCK_IN_DATE_TIME"); }
    public void setClockInDateTime(Date argClockInDateTime) { setValue("CLOCK_IN_DATE_TIME", argClockInDateTime, null); }
    public Date getClockOutDateTime() { return getDate("CLOCK_OUT_DATE_TIME"); }
    public void setClockOutDateTime(Date argClockOutDateTime) { setValue("CLOCK_OUT_DATE_TIME", argClockOutDateTime, null); }
    /**
     * DURATION is stored as given and is not computed from CLOCK_IN_DATE_TIME and
     * CLOCK_OUT_DATE_TIME here, so changing a clock time leaves it as it was.
     */
    public long getDuration() { return getLongValue("DURATION"); }
    public void setDuration(long argDuration) { setValue("DURATION", argDuration, null); }
    public String getEntryType() { return getString("ENTRY_TYPE"); }
    public void setEntryType(String argEntryType) { setValue("ENTRY_TYPE", argEntryType, null); }
    /**
     * This indicator is a String, not a boolean like the flags below, so callers compare its text.
     */
    public String getEditedByTimecardMainIndicator() { return getString("EDITED_BY_TIMECARD_MAIN_INDICATOR"); }
    public void setEditedByTimecardMainIndicator(String argEditedByTimecardMainIndicator) { setValue("EDITED_BY_TIMECARD_MAIN_INDICATOR", argEditedByTimecardMainIndicator, null); }
    /**
     * DELETE, UPDATE_FLAG, OPEN_RECORD and POSTED_FLAG are independent values; setting one changes
     * none of the others.
     */
    public boolean getDelete() { return getBooleanValue("DELETE"); }
    public void setDelete(boolean argDelete) { setValue("DELETE", argDelete, null); }
    public boolean getUpdateFlag() { return getBooleanValue("UPDATE_FLAG"); }
    public void setUpdateFlag(boolean argUpdateFlag) { setValue("UPDATE_FLAG", argUpdateFlag, null); }
    public boolean getOpenRecord() { return getBooleanValue("OPEN_RECORD"); }
    public void setOpenRecord(boolean argOpenRecord) { setValue("OPEN_RECORD", argOpenRecord, null); }
    public boolean getPostedFlag() { return getBooleanValue("POSTED_FLAG"); }
    public void setPostedFlag(boolean argPostedFlag) { setValue("POSTED_FLAG", argPostedFlag, null); }
    /**
     * The work code goes through getRelated/setRelated instead of the value store, so it is
     * handled as a linked IWorkCodes object, not as a code string.
     */
    public IWorkCodes getWorkCode() { return getRelated("WorkCode"); }
    public void setWorkCode(IWorkCodes argWorkCode) { setRelated("WorkCode", argWorkCode, null); }
}
