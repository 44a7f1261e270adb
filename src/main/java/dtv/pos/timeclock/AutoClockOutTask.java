/*
 * Closes open timecard entries at the current retail location in two ways. autoClockOut ends each
 * entry whose time since clock-in has reached a configured number of hours, stamping the clock-out
 * at clock-in plus that limit. reclock splits entries that began on an earlier day by closing them
 * one second before the following midnight and opening a fresh entry at that midnight. Both paths
 * fetch open entries through the injected TimeclockHelper, update the entry and its open journal,
 * clamp the stored duration between zero and one day, create timeclock transactions and persist
 * the changed objects. The string and no-argument overloads only derive times and delegate.
 */
package dtv.pos.timeclock;

import dtv.data2.access.IDataModel;
import dtv.data2.access.IPersistable;
import dtv.data2.access.exception.PersistenceException;
import dtv.pos.common.OpExecutionException;
import dtv.pos.common.TransactionHelper;
import dtv.pos.framework.PersistablesBag;
import dtv.pos.iframework.IPersistablesBag;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.util.IDateProvider;
import dtv.util.common.CommonConstants;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.thr.ITimecardEntry;
import dtv.xst.dao.thr.ITimecardJournal;
import dtv.xst.dao.thr.ITimeclockTransaction;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.Date;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Automatically clocks out employees with open timecard entries.
 */
public class AutoClockOutTask {

    private static final Logger logger_ = LogManager.getLogger(AutoClockOutTask.class);

    @Inject
    private TimeclockHelper _tcHelper;

    /**
     * Supplies the current date with its time part cleared; it is handed to the helper each time a
     * timeclock transaction is created.
     */
    private final IDateProvider _transDateProvider =
            () -> DateUtils.clearTime(DateUtils.getNewDate());

    /**
     * Read once when the task is built; reclockFromMidnight compares it with the primary terminal
     * id, and reclock stamps it on the entries it creates.
     */
    private int _workstationId = CommonConstants.getWorkstationId();

    /**
     * Read once when the task is built; it selects whose open entries are processed and is the
     * location of entries created by reclock.
     */
    private int _retailLocationId = CommonConstants.getRetailLocationId();

    /**
     * Auto clock out employees that have been clocked in for more than the max number of hours. The
     * clock out time depends on the configured max hours.
     *
     * <p>When maxHours is 4, clock out time: clockInTime + 4 hours</p>
     *
     * @param maxHours maximum hours
     */
    public void autoClockOut(double maxHours) {
        ITimecardEntry[] tcEntries = _tcHelper.getOpenTimecardEntries(_retailLocationId);
        // Converts the hour limit to milliseconds, truncating any fraction of a millisecond; for
        // example 4 hours gives 4 × 3,600,000 = 14,400,000 and 7.5 gives 27,000,000.
        long maxDuration = (long) (maxHours * (60 * 60 * 1000));

        for (ITimecardEntry tcEntrie : tcEntries) {
            // Each entry gets its own try, so an ordinary failure on one entry is logged and the
            // loop moves on; only a PersistenceException stops the run.
            try {
                Date now = DateUtils.getNewDate();
                // An entry qualifies once the elapsed time equals or exceeds the limit, so with a
                // 4-hour limit an entry clocked in at 08:00 is closed by any run at or after
                // 12:00.
                if (now.getTime() - tcEntrie.getClockInDateTime().getTime() >= maxDuration) {
                    // The clock-out is pinned to clock-in plus the limit rather than the current
                    // time, so an entry clocked in at 08:00 and found at 15:30 with a 4-hour limit
                    // is still closed at 12:00.
                    Date clockOutTime =
                            DateUtils.getNewDate(tcEntrie.getClockInDateTime().getTime() + maxDuration);

                    ITimecardJournal clockOutJournal = _tcHelper.getOpenTimecardJournal(tcEntrie);

                    // An entry without an open journal is still closed; only the journal update is
                    // skipped.
                    if (clockOutJournal != null) {
                        clockOutJournal.setClockOutDateTime(clockOutTime);
                    }
                    tcEntrie.setClockOutDateTime(clockOutTime);
                    tcEntrie.setOpenRecord(false);

                    if (clockOutTime != null && tcEntrie.getClockInDateTime() != null) {
                        // Duration is measured between the helper-rounded clock-out and clock-in
                        // times, not the raw ones, so it follows the helper's rounding rule.
                        long duration =
                                _tcHelper.roundTimecardEntry(clockOutTime).getTime()
                                - _tcHelper.roundTimecardEntry(tcEntrie.getClockInDateTime()).getTime();

                        // A negative span is written to both the event log and the class log and
                        // stored as zero; a span above one day (86,400,000 ms) is logged the same
                        // way and capped at one day.
                        if (duration < 0) {
                            TimeclockHelper._eventLogger.error(
                                    "Timecard duration is negative. clock in :" + tcEntrie.getClockInDateTime()
                                    + " clock out: " + clockOutTime + " duration of: "
                                    + duration);

                            logger_.error("Timecard duration is negative. clock in :"
                                    + tcEntrie.getClockInDateTime() + " clock out: "
                                    + clockOutTime + " duration of: "
                                    + duration);
                            duration = 0;
                        } else if (duration > DateUtils.MILLIS_PER_DAY.longValue()) {
                            TimeclockHelper._eventLogger.error(
                                    "Timecard duration is over 24 hours. clock in :"
                                    + tcEntrie.getClockInDateTime() + " clock out: "
                                    + clockOutTime + " duration of: "
                                    + duration);

                            logger_.error("Timecard duration is over 24 hours. clock in :"
                                    + tcEntrie.getClockInDateTime() + " clock out: "
                                    + clockOutTime + " duration of: "
                                    + duration);
                            duration = DateUtils.MILLIS_PER_DAY.longValue();
                        }

                        tcEntrie.setDuration(duration);
                    }

                    // The transaction uses the AUTO_CLOCK_OUT type and the same clock-out time
                    // that was stamped on the entry.
                    ITimeclockTransaction clockOutTran = _tcHelper.createTimeclockTransaction(
                            _transDateProvider, TimeClockEntryType.AUTO_CLOCK_OUT,
                            tcEntrie, clockOutTime);

                    // Persist the transactions among the changed objects
                    IDataModel[] persistables = new IDataModel[]{tcEntrie, clockOutTran, clockOutJournal};
                    // Only the changed objects that are POS transactions are persisted through
                    // TransactionHelper here; the entry and journal are persisted afterwards
                    // through a second bag.
                    IPersistablesBag bag = new PersistablesBag();
                    bag.addAllObjects(persistables);
                    for (IPersistable persistable : bag.getObjects()) {
                        if (persistable instanceof IPosTransaction) {
                            TransactionHelper.persistTransaction((IPosTransaction) persistable);
                        }
                    }
                    IPersistablesBag entryBag = new PersistablesBag();
                    entryBag.addAllObjects(new IDataModel[]{tcEntrie, clockOutJournal});
                    entryBag.persist();
                }
            } catch (PersistenceException ex) {
                logger_.error("Exception caught trying to persist employee auto clockout data.", ex);
                // A persistence failure is rethrown as OpExecutionException, which ends the loop
                // and leaves the remaining entries open for a later run.
                throw new OpExecutionException(ex);
            } catch (Exception e) {
                logger_.warn("An exception occurred attempting to auto-clockout in an employee.", e);
            }
        }
    }

    /**
     * Auto clock out employees that have been clocked in for more than the maximum number of hours.
     *
     * @param maxHours maximum hours
     */
    public void autoClockOut(String[] maxHours) {
        // Only the first array element is read; an empty array, a non-numeric value, or any
        // exception escaping the numeric overload, including its OpExecutionException, is logged
        // as a warning and not rethrown.
        try {
            autoClockOut(Double.parseDouble(maxHours[0]));
        } catch (Exception e) {
            logger_.warn("Unable to run autoClockout properly.", e);
        }
    }

    /**
     * Auto clock out employees whose open timecard entry was clocked in on a day other than the day
     * of the given in time, and clock them back in.
     *
     * <p>Each such entry is clocked out one second before midnight following its clock in and a new
     * entry is clocked in at that midnight.
     * </p>
     *
     * @param outTime the out time
     * @param inTime the in time
     */
    public void reclock(Date outTime, Date inTime) {

        // Open entries for this location are processed one at a time, each in its own try.
        ITimecardEntry[] tcEntries = _tcHelper.getOpenTimecardEntries(_retailLocationId);

        Date outTym = null;
        Date inTym = null;

        for (ITimecardEntry entry : tcEntries) {

            // clock out any records clocked in on a day other than the in time's day
            if (!DateUtils.isSameDay(inTime, entry.getClockInDateTime())) {
                // Example: an entry clocked in at 14:15 on the 3rd with inTime on the 4th gives
                // inTym = 00:00 on the 4th and outTym = 23:59:59 on the 3rd, whatever inTime's own
                // time of day; entries clocked in on inTime's day are left untouched.
                inTym = DateUtils.dateAdd(CalendarField.DAY, 1,
                        DateUtils.clearTime(entry.getClockInDateTime()));
                outTym = DateUtils.dateAdd(CalendarField.SECOND, -1, inTym);
                try {
                    // A missing journal is only logged as an error; the entry is still closed and
                    // split without it.
                    ITimecardJournal clockOutJournal =
                            _tcHelper.getOpenTimecardJournal(entry);

                    if (clockOutJournal != null) {
                        clockOutJournal.setClockOutDateTime(outTym);
                    } else {
                        logger_.error(
                                "No clock in timecard journal found for entry  Entry ID: " + entry.getTimecardEntryId()
                                + " Party ID: " + entry.getPartyId());
                    }

                    entry.setClockOutDateTime(outTym);
                    entry.setOpenRecord(false);
                    entry.setEntryType(TimecardEntryType.AUTO.toString());

                    if (outTym != null && entry.getClockInDateTime() != null) {
                        // Same clamp as in autoClockOut: rounded times are compared, a negative
                        // span is stored as 0 and anything above one day is capped at 86,400,000
                        // ms, with both cases logged.
                        long duration =
                                _tcHelper.roundTimecardEntry(outTym).getTime()
                                - _tcHelper.roundTimecardEntry(entry.getClockInDateTime()).getTime();

                        if (duration < 0) {
                            TimeclockHelper._eventLogger.error(
                                    "Timecard duration is negative. clock in :" + entry.getClockInDateTime()
                                    + " clock out: " + outTym + " duration of: "
                                    + duration);

                            logger_.error("Timecard duration is negative. clock in :"
                                    + entry.getClockInDateTime() + " clock out: "
                                    + outTym + " duration of: "
                                    + duration);

                            duration = 0;
                        } else if (duration > DateUtils.MILLIS_PER_DAY.longValue()) {
                            TimeclockHelper._eventLogger.error(
                                    "Timecard duration is over 24 hours. clock in :"
                                    + entry.getClockInDateTime() + " clock out: "
                                    + outTym + " duration of: "
                                    + duration);

                            logger_.error("Timecard duration is over 24 hours. clock in :"
                                    + entry.getClockInDateTime() + " clock out: "
                                    + outTym + " duration of: "
                                    + duration);

                            duration = DateUtils.MILLIS_PER_DAY.longValue();
                        }

                        entry.setDuration(duration);
                    }

                    // The party is looked up from the old entry so the new midnight entry is
                    // created for the same employee.
                    IParty timecardParty = _tcHelper.getTimecardParty(entry);

                    ITimeclockTransaction clockInTran = null;
                    // When transactions are skipped, as on a web server, clockInTran stays null
                    // and the new clock-in journal is created without a transaction.
                    if (shouldCreateTimeClockTransactions()) {
                        ITimeclockTransaction clockOutTran = _tcHelper.createTimeclockTransaction(
                                _transDateProvider, TimeClockEntryType.AUTO_CLOCK_OUT, entry, outTym);

                        // The clock-out transaction is tied explicitly to the closed entry's
                        // party, business date, id and workstation, and to the journal's sequence
                        // when a journal exists.
                        clockOutTran.setOperatorPartyId(entry.getPartyId());
                        clockOutTran.setTimecardEntryBusinessDate(entry.getBusinessDate());
                        clockOutTran.setTimecardEntryId(entry.getTimecardEntryId());
                        clockOutTran.setTimecardEntryWorkstationId(entry.getWorkstationId());
                        if (clockOutJournal != null) {
                            clockOutTran.setTimecardEntrySeq(clockOutJournal.getTimecardEntrySeq());
                        }

                        clockInTran = _tcHelper.createTimeclockTransaction(
                                _transDateProvider, TimeClockEntryType.AUTO_CLOCK_IN, entry, inTym);

                        // The clock-in transaction uses the new midnight as its timecard business
                        // date, while the clock-out side keeps the old entry's business date.
                        clockInTran.setTimecardEntryBusinessDate(inTym);
                        clockInTran.setOperatorPartyId(entry.getPartyId());

                        //persist both transactions
                        boolean result = TransactionHelper.persistTransaction(clockOutTran);
                        // A false result is only logged; processing continues and the entries and
                        // journals are still persisted below.
                        if (!result) {
                            logger_.error("ERROR persisting clock out transaction " + clockOutTran);
                        }

                        result = TransactionHelper.persistTransaction(clockInTran);
                        if (!result) {
                            logger_.error("ERROR persisting clock in transaction " + clockInTran);
                        }
                    }

                    // The new entry opens at midnight with the old entry's party and work code but
                    // this task's workstation and location; the organization id comes from the
                    // dtv.location.organizationId system property, and parseLong throws if it is
                    // absent or not numeric, which the general catch logs before moving to the
                    // next entry.
                    ITimecardEntry clockInEntry = _tcHelper.createTimecardEntry(
                            Long.parseLong(System.getProperty("dtv.location.organizationId")),
                            _retailLocationId, _workstationId, entry.getWorkCode(),
                            timecardParty, TimecardEntryType.AUTO, inTym);

                    // Clearing the clock-out keeps the new entry open so a later clock-out or run
                    // can close it.
                    clockInEntry.setClockOutDateTime(null);

                    ITimecardJournal clockInJournal = _tcHelper.createTimecardJournal(
                            clockInEntry, clockInTran);

                    // Persist entries and journals
                    IDataModel[] persistables = new IDataModel[]{
                            entry, clockInEntry, clockOutJournal, clockInJournal};
                    // The old and new entries and both journals are put into one bag and persisted
                    // together.
                    IPersistablesBag bag = new PersistablesBag();
                    bag.addAllObjects(persistables);

                    bag.persist();
                    // The timecard log is written only after the bag persisted without throwing.
                    _tcHelper.writeTimecardLog(entry);

                } catch (PersistenceException ex) {
                    logger_.error("Exception caught trying to persist timecard data during auto "
                            + "clockout and re-clockin.", ex);
                    // A PersistenceException aborts the whole run through OpExecutionException,
                    // while other exceptions are logged with the entry and the loop continues.
                    throw new OpExecutionException(ex);
                } catch (Exception ex) {
                    logger_.warn("An exception occurred attempting to reclock in an employee. [" +
                                 entry + "]", ex);
                }
                // Yields the thread after each split entry so other threads get a chance to run
                // between entries.
                Thread.yield();
            }
        }
    }

    /**
     * Reclocks employees using the given ISO formatted clock out and clock in times.
     *
     * @param clockOutTimeString the clock out time
     * @param clockInTimeString the clock in time
     */
    public void reclock(String clockOutTimeString, String clockInTimeString) {

        Date outTym = null;
        Date inTym = null;
        try {
            // Both strings must be ISO formatted; a parse failure is logged at info level and no
            // entry is touched.
            outTym = DateUtils.parseIso(clockOutTimeString);
            inTym = DateUtils.parseIso(clockInTimeString);
            reclock(outTym, inTym);
        } catch (Exception ex) {
            logger_.info("CAUGHT EXCEPTION", ex);
        }
    }

    /**
     * Reclocks employees using the given ISO formatted times added to the current date; the clock
     * out date is shifted by the given number of days.
     *
     * @param clockOutTimeString the clock out time
     * @param clockInTimeString the clock in time
     * @param dateIncrement the date increment
     */
    public void reclock(String clockOutTimeString, String clockInTimeString, String dateIncrement) {

        Date outTym = null;
        Date inTym = null;

        try {
            outTym = DateUtils.parseIso(clockOutTimeString);
            inTym = DateUtils.parseIso(clockInTimeString);
            // Both parsed times are combined with the current date through DateUtils.add, the
            // clock-out with that date shifted by dateIncrement days, so "-1" places it on
            // yesterday while the clock-in stays on today; a non-numeric increment is caught and
            // logged.
            Date newDay = DateUtils.getNewDate();

            int nIncr = Integer.parseInt(dateIncrement);
            Date tmpDate = DateUtils.dateAdd(CalendarField.DAY, nIncr, newDay);

            Date inTime = DateUtils.add(newDay, inTym);
            Date outTime = DateUtils.add(tmpDate, outTym);

            reclock(outTime, inTime);

        } catch (Exception ex) {
            logger_.info("CAUGHT EXCEPTION", ex);
        }

    }

    /**
     * Reclocks employees using today's midnight as the clock in time and one second earlier as the
     * clock out time.
     */
    public void reclockFromMidnight() {

        // don't reclock if this is not the primary terminal
        if (_workstationId != CommonConstants.getPrimaryTerminalId()) {
            return;
        }

        Date outTym = null;
        Date inTym = null;
        try {
            // Today at 00:00 becomes the clock-in time and 23:59:59 of the previous day the
            // clock-out, so any entry opened before today is split at the last midnight.
            Date today = DateUtils.clearTime(DateUtils.getNewDate());
            outTym = DateUtils.dateAdd(CalendarField.SECOND, -1, today);
            inTym = today;
            reclock(outTym, inTym);
        } catch (Exception ex) {
            logger_.info("CAUGHT EXCEPTION", ex);
        }
    }

    /**
     * This method indicates if time clock transactions should be created
     * Web server will not create a timeclock transaction
     *
     * @return true if transactions should be created, false otherwise
     */
    protected boolean shouldCreateTimeClockTransactions() {
        if (CommonConstants.getApplicationType().isWebServer()) {
            return false;
        }
        return true;
    }
}
