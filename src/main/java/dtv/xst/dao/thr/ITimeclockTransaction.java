package dtv.xst.dao.thr;

import dtv.xst.dao.hrs.IWorkCodes;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.Date;

/**
 * A transaction of the time clock: clock in/out, break, or a timecard change.
 */
public interface ITimeclockTransaction
        extends IPosTransaction {

    /** Returns the timeclock entry codes. */
    String getTimeclockEntryCodes();

    /** Sets the timeclock entry codes. */
    void setTimeclockEntryCodes(String argTimeclockEntryCodes);

    /** Returns the party id. */
    long getPartyId();

    /** Sets the party id. */
    void setPartyId(long argPartyId);

    /** Returns the work codes. */
    IWorkCodes getWorkCodes();

    /** Sets the work codes. */
    void setWorkCodes(IWorkCodes argWorkCodes);

    /** Returns the work code of the transaction (the same as its work codes). */
    IWorkCodes getWorkCode();

    /** Returns the timecard entry id. */
    long getTimecardEntryId();

    /** Sets the timecard entry id. */
    void setTimecardEntryId(long argTimecardEntryId);

    /** Returns the timecard entry seq. */
    int getTimecardEntrySeq();

    /** Sets the timecard entry seq. */
    void setTimecardEntrySeq(int argTimecardEntrySeq);

    /** Returns the timecard entry business date. */
    Date getTimecardEntryBusinessDate();

    /** Sets the timecard entry business date. */
    void setTimecardEntryBusinessDate(Date argTimecardEntryBusinessDate);

    /** Returns the timecard entry workstation id. */
    long getTimecardEntryWorkstationId();

    /** Sets the timecard entry workstation id. */
    void setTimecardEntryWorkstationId(long argTimecardEntryWorkstationId);

    /** Returns the old clock in date time. */
    Date getOldClockInDateTime();

    /** Sets the old clock in date time. */
    void setOldClockInDateTime(Date argOldClockInDateTime);

    /** Returns the old clock out date time. */
    Date getOldClockOutDateTime();

    /** Sets the old clock out date time. */
    void setOldClockOutDateTime(Date argOldClockOutDateTime);

    /** Returns the old work code. */
    IWorkCodes getOldWorkCode();

    /** Sets the old work code. */
    void setOldWorkCode(IWorkCodes argOldWorkCode);

    /** Returns the update flag. */
    boolean getUpdateFlag();

    /** Sets the update flag. */
    void setUpdateFlag(boolean argUpdateFlag);

    /** Returns the timecard journal. */
    ITimecardJournal getTimecardJournal();

    /** Sets the timecard journal. */
    void setTimecardJournal(ITimecardJournal argTimecardJournal);
}
