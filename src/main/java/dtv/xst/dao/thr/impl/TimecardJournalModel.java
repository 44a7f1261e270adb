/*
 * Holds one journal line for a timecard entry. Scalar values sit in the inherited value store
 * under upper-case string keys. The work code is a related IWorkCodes object under WorkCode.
 * Beside the values that identify the entry, it carries an int sequence, the clock-in and
 * clock-out times and a delete flag. All of these are stored only as set, with none derived from
 * another. Its keys from ORGANIZATION_ID to TIMECARD_ENTRY_ID have the same names as in
 * TimecardEntryModel.
 */
package dtv.xst.dao.thr.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.hrs.IWorkCodes;
import dtv.xst.dao.thr.ITimecardJournal;
import java.util.Date;

/**
 * Model of {@link ITimecardJournal}.
 */
public class TimecardJournalModel extends AbstractDataModelImpl implements ITimecardJournal {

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
    /**
     * The sequence is read with getIntValue, unlike the long id values, so it is a 32-bit value on
     * both get and set.
     */
    public int getTimecardEntrySeq() { return getIntValue("TIMECARD_ENTRY_SEQ"); }
    public void setTimecardEntrySeq(int argTimecardEntrySeq) { setValue("TIMECARD_ENTRY_SEQ", argTimecardEntrySeq, null); }
    public Date getClockInDateTime() { return getDate("CLOCK_IN_DATE_TIME"); }
    public void setClockInDateTime(Date argClockInDateTime) { setValue("CLOCK_IN_DATE_TIME", argClockInDateTime, null); }
    public Date getClockOutDateTime() { return getDate("CLOCK_OUT_DATE_TIME"); }
    public void setClockOutDateTime(Date argClockOutDateTime) { setValue("CLOCK_OUT_DATE_TIME", argClockOutDateTime, null); }
    /**
     * The relationship name WorkCode is the same one TimecardEntryModel uses.
     */
    public IWorkCodes getWorkCode() { return getRelated("WorkCode"); }
    public void setWorkCode(IWorkCodes argWorkCode) { setRelated("WorkCode", argWorkCode, null); }
    public boolean getDelete() { return getBooleanValue("DELETE"); }
    public void setDelete(boolean argDelete) { setValue("DELETE", argDelete, null); }
}
