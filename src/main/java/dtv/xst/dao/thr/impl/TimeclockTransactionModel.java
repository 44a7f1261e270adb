/*
 * Adds timeclock data to the inherited POS transaction model. This covers an entry codes string,
 * the party, and the id, sequence, business date and workstation of a timecard entry. It also
 * holds earlier clock times and work code, an update flag and a linked timecard journal. Scalars
 * go into the inherited value store under upper-case keys, and work codes and the journal are
 * related objects under relationship names. Every setter writes the key its getter reads.
 */
package dtv.xst.dao.thr.impl;

import dtv.xst.dao.hrs.IWorkCodes;
import dtv.xst.dao.thr.ITimecardJournal;
import dtv.xst.dao.thr.ITimeclockTransaction;
import dtv.xst.dao.trn.impl.PosTransactionModel;
import java.util.Date;

/**
 * Model of {@link ITimeclockTransaction}.
 */
public class TimeclockTransactionModel extends PosTransactionModel implements ITimeclockTransaction {

    private static final long serialVersionUID = 1L;
    public String getTimeclockEntryCodes() { return getString("TIMECLOCK_ENTRY_CODES"); }
    public void setTimeclockEntryCodes(String argTimeclockEntryCodes) { setValue("TIMECLOCK_ENTRY_CODES", argTimeclockEntryCodes, null); }
    public long getPartyId() { return getLongValue("PARTY_ID"); }
    public void setPartyId(long argPartyId) { setValue("PARTY_ID", argPartyId, null); }
    /**
     * WorkCodes and WorkCode are separate relationship names, so setWorkCodes writes only the
     * WorkCodes entry that getWorkCodes reads.
     */
    public IWorkCodes getWorkCodes() { return getRelated("WorkCodes"); }
    public void setWorkCodes(IWorkCodes argWorkCodes) { setRelated("WorkCodes", argWorkCodes, null); }
    public IWorkCodes getWorkCode() { return getRelated("WorkCode"); }
    public long getTimecardEntryId() { return getLongValue("TIMECARD_ENTRY_ID"); }
    public void setTimecardEntryId(long argTimecardEntryId) { setValue("TIMECARD_ENTRY_ID", argTimecardEntryId, null); }
    public int getTimecardEntrySeq() { return getIntValue("TIMECARD_ENTRY_SEQ"); }
    public void setTimecardEntrySeq(int argTimecardEntrySeq) { setValue("TIMECARD_ENTRY_SEQ", argTimecardEntrySeq, null); }
    /**
     * These keys carry a TIMECARD_ENTRY_ prefix, which keeps them apart from any business date or
     * workstation the inherited transaction model holds.
     */
    public Date getTimecardEntryBusinessDate() { return getDate("TIMECARD_ENTRY_BUSINESS_DATE"); }
    public void setTimecardEntryBusinessDate(Date argTimecardEntryBusinessDate) { setValue("TIMECARD_ENTRY_BUSINESS_DATE", argTimecardEntryBusinessDate, null); }
    public long getTimecardEntryWorkstationId() { return getLongValue("TIMECARD_ENTRY_WORKSTATION_ID"); }
    public void setTimecardEntryWorkstationId(long argTimecardEntryWorkstationId) { setValue("TIMECARD_ENTRY_WORKSTATION_ID", argTimecardEntryWorkstationId, null); }
    /**
     * The Old clock times and OldWorkCode are kept beside the journal link, and nothing here
     * copies them from or to the journal.
     */
    public Date getOldClockInDateTime() { return getDate("OLD_CLOCK_IN_DATE_TIME"); }
    public void setOldClockInDateTime(Date argOldClockInDateTime) { setValue("OLD_CLOCK_IN_DATE_TIME", argOldClockInDateTime, null); }
    public Date getOldClockOutDateTime() { return getDate("OLD_CLOCK_OUT_DATE_TIME"); }
    public void setOldClockOutDateTime(Date argOldClockOutDateTime) { setValue("OLD_CLOCK_OUT_DATE_TIME", argOldClockOutDateTime, null); }
    public IWorkCodes getOldWorkCode() { return getRelated("OldWorkCode"); }
    public void setOldWorkCode(IWorkCodes argOldWorkCode) { setRelated("OldWorkCode", argOldWorkCode, null); }
    public boolean getUpdateFlag() { return getBooleanValue("UPDATE_FLAG"); }
    public void setUpdateFlag(boolean argUpdateFlag) { setValue("UPDATE_FLAG", argUpdateFlag, null); }
    public ITimecardJournal getTimecardJournal() { return getRelated("TimecardJournal"); }
    public void setTimecardJournal(ITimecardJournal argTimecardJournal) { setRelated("TimecardJournal", argTimecardJournal, null); }
}
