package dtv.pos.timeclock;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IDataModel;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.logbuilder.ILogBuilder;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.TransactionType;
import dtv.pos.employee.IEmployeeHelper;
import dtv.pos.timeclock.timecard.ActiveEmployeeListSortType;
import dtv.pos.timeclock.timecard.query.EmployeeListComparator;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.util.IDateProvider;
import dtv.util.IKeyedValue;
import dtv.util.sequence.SequenceFactory;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.crm.PartyId;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.hrs.IWorkCodes;
import dtv.xst.dao.sch.ISchedule;
import dtv.xst.dao.thr.ITimecardEntry;
import dtv.xst.dao.thr.ITimecardEntryComment;
import dtv.xst.dao.thr.ITimecardJournal;
import dtv.xst.dao.thr.ITimeclockTransaction;
import dtv.xst.dao.thr.TimecardEntryId;
import dtv.xst.dao.thr.TimecardJournalId;
import dtv.xst.query.results.TimecardPayrollEmployeeResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Time clock and timecards: clocking employees in and out (timecard entries, one journal per
 * clock-in period, time clock transactions), and reading timecards, comments, schedules and the
 * employees who work at a store.
 */
public class TimeclockHelper {

    /** The log of time clock events worth an operator's attention (durations out of range...). */
    public static final Logger _eventLogger = LogManager.getLogger("dtv.pos.timeclock.events");

    private static final Logger logger_ = LogManager.getLogger(TimeclockHelper.class);
    private static final String SEQ_TIMECARD_ENTRY = "TIMECARD_ENTRY";

    private static final IQueryKey<ITimecardEntry> TIMECARD_ENTRIES =
            new QueryKey<>("TIMECARD_ENTRIES", ITimecardEntry.class);
    private static final IQueryKey<ITimecardEntry> TIMECARD_OVERLAPPING_ENTRIES =
            new QueryKey<>("TIMECARD_OVERLAPPING_ENTRIES", ITimecardEntry.class);
    private static final IQueryKey<ITimecardJournal> TIMECARD_JOURNALS =
            new QueryKey<>("TIMECARD_JOURNALS", ITimecardJournal.class);
    private static final IQueryKey<ITimecardEntryComment> TIMECARD_COMMENTS =
            new QueryKey<>("TIMECARD_COMMENTS", ITimecardEntryComment.class);
    private static final IQueryKey<ITimeclockTransaction> TIMECLOCK_TRANSACTION_FOR_JOURNAL =
            new QueryKey<>("TIMECLOCK_TRANSACTION_FOR_JOURNAL", ITimeclockTransaction.class);
    private static final IQueryKey<TimecardPayrollEmployeeResult> TIMECLOCK_ACTIVE_EMPLOYEES =
            new QueryKey<>("TIMECLOCK_ACTIVE_EMPLOYEES", TimecardPayrollEmployeeResult.class);
    private static final IQueryKey<TimecardPayrollEmployeeResult> TIMECARD_OPEN_RECORD_EMPLOYEES =
            new QueryKey<>("TIMECARD_OPEN_RECORD_EMPLOYEES", TimecardPayrollEmployeeResult.class);
    private static final IQueryKey<ISchedule> SCHEDULES_FOR_DATE_RANGE_AND_EMPLOYEE =
            new QueryKey<>("SCHEDULES_FOR_DATE_RANGE_AND_EMPLOYEE", ISchedule.class);
    private static final IQueryKey<IWorkCodes> WORK_CODES = new QueryKey<>("WORK_CODES", IWorkCodes.class);

    @Inject
    private ILogBuilder _logBuilder;

    /**
     * @param argParty an employee's party
     * @param argRetailLocationId a store
     * @return whether the employee is clocked in at the store (has an open timecard entry)
     */
    public boolean isClockedIn(IParty argParty, long argRetailLocationId) {
        return getOpenTimecardEntry(argParty, argRetailLocationId) != null;
    }

    /**
     * @param argParty an employee's party
     * @param argRetailLocationId a store
     * @return the employee's open timecard entry at the store (the latest), null when clocked out
     */
    public ITimecardEntry getOpenTimecardEntry(IParty argParty, long argRetailLocationId) {
        Map<String, Object> params = storeParams(argRetailLocationId);
        params.put("argPartyId", argParty.getPartyId());
        params.put("argOpenRecord", Boolean.TRUE);
        params.put("argDeleteFlag", Boolean.FALSE);
        List<ITimecardEntry> entries = DataFactory.getObjectByQueryNoThrow(TIMECARD_ENTRIES, params);
        return entries.isEmpty() ? null : entries.get(entries.size() - 1);
    }

    /**
     * @param argRetailLocationId a store
     * @return the open timecard entries of the store (employees clocked in)
     */
    public ITimecardEntry[] getOpenTimecardEntries(long argRetailLocationId) {
        Map<String, Object> params = storeParams(argRetailLocationId);
        params.put("argOpenRecord", Boolean.TRUE);
        params.put("argDeleteFlag", Boolean.FALSE);
        List<ITimecardEntry> entries = DataFactory.getObjectByQueryNoThrow(TIMECARD_ENTRIES, params);
        return entries.toArray(new ITimecardEntry[entries.size()]);
    }

    /**
     * @param argEntry a timecard entry
     * @return its journals (one per clock-in period), by sequence
     */
    public List<ITimecardJournal> getTimecardJournals(ITimecardEntry argEntry) {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", argEntry.getOrganizationId());
        params.put("argRetailLocationId", argEntry.getRetailLocationId());
        params.put("argPartyId", argEntry.getPartyId());
        params.put("argBusinessDate", argEntry.getBusinessDate());
        params.put("argWorkstationId", argEntry.getWorkstationId());
        params.put("argTimecardEntryId", argEntry.getTimecardEntryId());
        return new ArrayList<>(DataFactory.getObjectByQueryNoThrow(TIMECARD_JOURNALS, params));
    }

    /**
     * @param argEntry a timecard entry
     * @return its journal still open (no clock-out time, the latest), null when there is none
     */
    public ITimecardJournal getOpenTimecardJournal(ITimecardEntry argEntry) {
        ITimecardJournal open = null;
        for (ITimecardJournal journal : getTimecardJournals(argEntry)) {
            if (journal.getClockOutDateTime() == null && !journal.getDelete()) {
                open = journal;
            }
        }
        return open;
    }

    /**
     * @param argJournal a timecard journal
     * @return the time clock transaction that made or changed it, null when there is none
     */
    public ITimeclockTransaction getTimeclockTransaction(ITimecardJournal argJournal) {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", argJournal.getOrganizationId());
        params.put("argPartyId", argJournal.getPartyId());
        params.put("argTimecardEntryId", argJournal.getTimecardEntryId());
        params.put("argTimecardEntrySeq", argJournal.getTimecardEntrySeq());
        params.put("argTimecardEntryBusinessDate", argJournal.getBusinessDate());
        List<ITimeclockTransaction> trans =
                DataFactory.getObjectByQueryNoThrow(TIMECLOCK_TRANSACTION_FOR_JOURNAL, params);
        return trans.isEmpty() ? null : trans.get(0);
    }

    /**
     * Makes a new timecard entry (clocked in, open).
     * @param argOrganizationId the organization
     * @param argRetailLocationId the store
     * @param argWorkstationId the register
     * @param argWorkCode the work done
     * @param argParty the employee's party
     * @param argEntryType how the entry came about
     * @param argBusinessDate the business date of the entry
     * @return the entry (not yet saved)
     */
    public ITimecardEntry createTimecardEntry(long argOrganizationId, long argRetailLocationId, long argWorkstationId,
            IWorkCodes argWorkCode, IParty argParty, TimecardEntryType argEntryType, Date argBusinessDate) {
        Date businessDate = DateUtils.clearTime(argBusinessDate);
        TimecardEntryId id = new TimecardEntryId();
        id.setOrganizationId(argOrganizationId);
        id.setRetailLocationId(argRetailLocationId);
        id.setPartyId(argParty.getPartyId());
        id.setBusinessDate(businessDate);
        id.setWorkstationId(argWorkstationId);
        id.setTimecardEntryId(SequenceFactory.getNextLongValue(SEQ_TIMECARD_ENTRY));
        ITimecardEntry entry = DataFactory.createObject(id, ITimecardEntry.class);
        entry.setEmployeeId(argParty.getEmployeeId());
        entry.setTimecardDate(businessDate);
        entry.setClockInDateTime(argBusinessDate);
        entry.setEntryType(argEntryType.getName());
        entry.setWorkCode(argWorkCode);
        entry.setOpenRecord(true);
        return entry;
    }

    /**
     * Makes the journal of a timecard entry's current clock-in period.
     * @param argEntry the entry
     * @param argTransaction the time clock transaction recording it (may be null)
     * @return the journal (not yet saved), numbered after the entry's saved journals
     */
    public ITimecardJournal createTimecardJournal(ITimecardEntry argEntry, ITimeclockTransaction argTransaction) {
        int seq = 1;
        if (!argEntry.isNew()) {
            for (ITimecardJournal journal : getTimecardJournals(argEntry)) {
                seq = Math.max(seq, journal.getTimecardEntrySeq() + 1);
            }
        }
        TimecardJournalId id = new TimecardJournalId();
        id.setOrganizationId(argEntry.getOrganizationId());
        id.setRetailLocationId(argEntry.getRetailLocationId());
        id.setPartyId(argEntry.getPartyId());
        id.setBusinessDate(argEntry.getBusinessDate());
        id.setWorkstationId(argEntry.getWorkstationId());
        id.setTimecardEntryId(argEntry.getTimecardEntryId());
        id.setTimecardEntrySeq(seq);
        ITimecardJournal journal = DataFactory.createObject(id, ITimecardJournal.class);
        journal.setClockInDateTime(argEntry.getClockInDateTime());
        journal.setClockOutDateTime(argEntry.getClockOutDateTime());
        journal.setWorkCode(argEntry.getWorkCode());
        journal.setDelete(argEntry.getDelete());
        if (argTransaction != null) {
            argTransaction.setTimecardEntryId(argEntry.getTimecardEntryId());
            argTransaction.setTimecardEntrySeq(seq);
            argTransaction.setTimecardEntryBusinessDate(argEntry.getBusinessDate());
            argTransaction.setTimecardEntryWorkstationId(argEntry.getWorkstationId());
            argTransaction.setTimecardJournal(journal);
        }
        return journal;
    }

    /**
     * Makes a completed time clock transaction for an entry (e.g. an automatic clock-out).
     * @param argDateProvider gives the business date of the transaction
     * @param argEntryType the time clock event
     * @param argEntry the entry clocked
     * @param argTime when the employee was clocked
     * @return the transaction (not yet saved)
     */
    public ITimeclockTransaction createTimeclockTransaction(IDateProvider argDateProvider,
            TimeClockEntryType argEntryType, ITimecardEntry argEntry, Date argTime) {
        IParty party = getTimecardParty(argEntry);
        ITimeclockTransaction trans =
                TransactionHelper.createTransaction(TransactionType.TIMECLOCK, party, false, argDateProvider.getDate());
        trans.setTimeclockEntryCodes(argEntryType.getName());
        trans.setPartyId(argEntry.getPartyId());
        trans.setWorkCodes(argEntry.getWorkCode());
        trans.setTimecardEntryId(argEntry.getTimecardEntryId());
        trans.setTimecardEntryBusinessDate(argEntry.getBusinessDate());
        trans.setTimecardEntryWorkstationId(argEntry.getWorkstationId());
        trans.setBeginDateTimestamp(argTime);
        trans.setEndDateTimestamp(argTime);
        TransactionHelper.completeTransaction(trans, TransactionStatus.COMPLETE);
        return trans;
    }

    /**
     * @param argEntry a timecard entry
     * @return the employee's party, null when it is not on file
     */
    public IParty getTimecardParty(ITimecardEntry argEntry) {
        PartyId id = new PartyId();
        id.setOrganizationId(argEntry.getOrganizationId());
        id.setPartyId(argEntry.getPartyId());
        return DataFactory.getObjectByIdNoThrow(id);
    }

    /**
     * @param argTime a clock time
     * @return the time rounded to its minute (seconds and milliseconds dropped)
     */
    public Date roundTimecardEntry(Date argTime) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(argTime);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * Joins the date of a timecard day with a time of day entered on a form.
     * @param argDay the day
     * @param argTime the time of day (its date is ignored); null gives null
     * @return the day at that time
     */
    public Date getCorrectDateTimeFromForm(Date argDay, Date argTime) {
        if (argTime == null) {
            return null;
        }
        Calendar day = Calendar.getInstance();
        day.setTime(argDay);
        Calendar time = Calendar.getInstance();
        time.setTime(argTime);
        day.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
        day.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
        day.set(Calendar.SECOND, time.get(Calendar.SECOND));
        day.set(Calendar.MILLISECOND, 0);
        return day.getTime();
    }

    /**
     * @param argPartyId an employee's party
     * @param argStartDate the first business date
     * @param argEndDate the last business date
     * @param argExcludeDeleted true to leave deleted entries out
     * @param argRetailLocationId the store
     * @return the employee's timecard entries of those days at the store, by clock-in time
     */
    public List<ITimecardEntry> retrieveTimecardEntries(long argPartyId, Date argStartDate, Date argEndDate,
            boolean argExcludeDeleted, long argRetailLocationId) {
        Map<String, Object> params = storeParams(argRetailLocationId);
        params.put("argPartyId", argPartyId);
        params.put("argStartDate", DateUtils.clearTime(argStartDate));
        params.put("argEndDate", DateUtils.clearTime(argEndDate));
        if (argExcludeDeleted) {
            params.put("argDeleteFlag", Boolean.FALSE);
        }
        return new ArrayList<>(DataFactory.getObjectByQueryNoThrow(TIMECARD_ENTRIES, params));
    }

    /**
     * @param argStartDate the first business date
     * @param argEndDate the last business date
     * @param argRetailLocationId the store
     * @return every employee's timecard entries (not deleted) of those days at the store
     */
    public List<ITimecardEntry> retrieveTimecardEntries(Date argStartDate, Date argEndDate, long argRetailLocationId) {
        Map<String, Object> params = storeParams(argRetailLocationId);
        params.put("argStartDate", DateUtils.clearTime(argStartDate));
        params.put("argEndDate", DateUtils.clearTime(argEndDate));
        params.put("argDeleteFlag", Boolean.FALSE);
        return new ArrayList<>(DataFactory.getObjectByQueryNoThrow(TIMECARD_ENTRIES, params));
    }

    /**
     * @param argEntries timecard entries (may be null)
     * @param argDay a day
     * @return those whose business date is that day
     */
    public List<ITimecardEntry> getCachedTimecardEntriesByDay(List<ITimecardEntry> argEntries, Date argDay) {
        List<ITimecardEntry> result = new ArrayList<>();
        if (argEntries != null) {
            for (ITimecardEntry entry : argEntries) {
                if (DateUtils.isSameDay(entry.getBusinessDate(), argDay)) {
                    result.add(entry);
                }
            }
        }
        return result;
    }

    /**
     * @param argEntry a timecard entry being changed
     * @param argClockIn its new clock-in time
     * @param argClockOut its new clock-out time (null: still open)
     * @return the employee's other entries (not deleted) whose period overlaps the new one
     */
    public List<ITimecardEntry> getOverlappedTimecardEntries(ITimecardEntry argEntry, Date argClockIn, Date argClockOut) {
        Map<String, Object> params = storeParams(argEntry.getRetailLocationId());
        params.put("argPartyId", argEntry.getPartyId());
        params.put("argClockInDateTime", argClockIn);
        params.put("argClockOutDateTime", (argClockOut != null) ? argClockOut : DateUtils.getFarFutureDate());
        params.put("argTimecardEntryId", argEntry.getTimecardEntryId());
        return new ArrayList<>(DataFactory.getObjectByQueryNoThrow(TIMECARD_OVERLAPPING_ENTRIES, params));
    }

    /**
     * @param argEmployee an employee
     * @param argCount how many
     * @param argRetailLocationId the store
     * @return the employee's latest timecard entries at the store (not deleted), newest first
     */
    public List<ITimecardEntry> getMostRecentTimecards(IEmployee argEmployee, int argCount, long argRetailLocationId) {
        Map<String, Object> params = storeParams(argRetailLocationId);
        params.put("argPartyId", argEmployee.getPartyId());
        params.put("argDeleteFlag", Boolean.FALSE);
        List<ITimecardEntry> entries = new ArrayList<>(DataFactory.getObjectByQueryNoThrow(TIMECARD_ENTRIES, params));
        Collections.reverse(entries);
        return (entries.size() > argCount) ? entries.subList(0, argCount) : entries;
    }

    /**
     * @param argWeekEndDate the last day of a week
     * @param argPartyId an employee's party
     * @param argRetailLocationId the store
     * @return the comments on the employee's timecards of that week
     */
    public List<ITimecardEntryComment> getTimecardComments(Date argWeekEndDate, long argPartyId, long argRetailLocationId) {
        Date end = DateUtils.clearTime(argWeekEndDate);
        Map<String, Object> params = storeParams(argRetailLocationId);
        params.put("argPartyId", argPartyId);
        params.put("argStartDate", DateUtils.dateAdd(CalendarField.DAY, -6, end));
        params.put("argEndDate", end);
        return new ArrayList<>(DataFactory.getObjectByQueryNoThrow(TIMECARD_COMMENTS, params));
    }

    /**
     * @param argEmployeeId an employee
     * @param argStartDate the first business date
     * @param argEndDate the last business date
     * @return the employee's schedules (not void) of those days
     */
    public List<ISchedule> retrieveScheduledHrs(String argEmployeeId, Date argStartDate, Date argEndDate) {
        Map<String, Object> params = new HashMap<>();
        params.put("argVoidFlag", Boolean.FALSE);
        params.put("argEmployeeId", argEmployeeId);
        params.put("argStartDate", DateUtils.clearTime(argStartDate));
        params.put("argEndDate", DateUtils.clearTime(argEndDate));
        return new ArrayList<>(DataFactory.getObjectByQueryNoThrow(SCHEDULES_FOR_DATE_RANGE_AND_EMPLOYEE, params));
    }

    /** @return the work codes of the organization */
    public List<IWorkCodes> getAllWorkCodes() {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        return new ArrayList<>(DataFactory.getObjectByQueryNoThrow(WORK_CODES, params));
    }

    /**
     * @param argStartDate the first business date
     * @param argEndDate the last business date
     * @param argRetailLocationId the store
     * @return the employees who work at the store in that period, or have timecards there in it
     */
    public List<TimecardPayrollEmployeeResult> getActiveEmployees(Date argStartDate, Date argEndDate,
            long argRetailLocationId) {
        Map<String, Object> params = storeParams(argRetailLocationId);
        params.put("argStartDate", DateUtils.clearTime(argStartDate));
        params.put("argEndDate", DateUtils.clearTime(argEndDate));
        return new ArrayList<>(DataFactory.getObjectByQueryNoThrow(TIMECLOCK_ACTIVE_EMPLOYEES, params));
    }

    /**
     * @param argStartDate the first business date
     * @param argEndDate the last business date
     * @param argRetailLocationId the store
     * @return the employees with timecard entries of that period still open
     */
    public List<TimecardPayrollEmployeeResult> getOpenTimecardRecords(Date argStartDate, Date argEndDate,
            long argRetailLocationId) {
        Map<String, Object> params = storeParams(argRetailLocationId);
        params.put("argStartDate", DateUtils.clearTime(argStartDate));
        params.put("argEndDate", DateUtils.clearTime(argEndDate));
        return new ArrayList<>(DataFactory.getObjectByQueryNoThrow(TIMECARD_OPEN_RECORD_EMPLOYEES, params));
    }

    /**
     * @param argStartDate the first business date
     * @param argEndDate the last business date
     * @param argPartyId an employee's party
     * @param argRetailLocationId the store
     * @return the employee (once per day) when he has timecard entries of that period still open
     */
    public List<TimecardPayrollEmployeeResult> getOpenTimecardRecordsPerEmployee(Date argStartDate, Date argEndDate,
            long argPartyId, long argRetailLocationId) {
        Map<String, Object> params = storeParams(argRetailLocationId);
        params.put("argStartDate", DateUtils.clearTime(argStartDate));
        params.put("argEndDate", DateUtils.clearTime(argEndDate));
        params.put("argPartyId", argPartyId);
        return new ArrayList<>(DataFactory.getObjectByQueryNoThrow(TIMECARD_OPEN_RECORD_EMPLOYEES, params));
    }

    /**
     * Finds the employees of a store and period matching the search form's fields (employee id,
     * first name, last name; a name matches by its start).
     * @param argFields the search fields
     * @param argStartDate the first business date
     * @param argEndDate the last business date
     * @param argRetailLocationId the store
     * @return the employees found
     */
    public List<TimecardPayrollEmployeeResult> runTimecardEmpSearchQuery(Collection<IKeyedValue<String, ?>> argFields,
            Date argStartDate, Date argEndDate, long argRetailLocationId) {
        Map<String, Object> params = storeParams(argRetailLocationId);
        params.put("argStartDate", DateUtils.clearTime(argStartDate));
        params.put("argEndDate", DateUtils.clearTime(argEndDate));
        for (IKeyedValue<String, ?> field : argFields) {
            Object value = field.getValue();
            if (value != null && !value.toString().trim().isEmpty()) {
                String key = field.getKey();
                params.put("arg" + Character.toUpperCase(key.charAt(0)) + key.substring(1), value.toString().trim());
            }
        }
        return new ArrayList<>(DataFactory.getObjectByQueryNoThrow(TIMECLOCK_ACTIVE_EMPLOYEES, params));
    }

    /**
     * @param argRetailLocationId a store
     * @return the parties of the employees still clocked in at the store
     */
    public List<IParty> getNotClockOutEmployees(long argRetailLocationId) {
        List<IParty> parties = new ArrayList<>();
        for (ITimecardEntry entry : getOpenTimecardEntries(argRetailLocationId)) {
            IParty party = getTimecardParty(entry);
            if (party != null && !parties.contains(party)) {
                parties.add(party);
            }
        }
        return parties;
    }

    /**
     * Makes a comment on an employee's timecards (not yet saved); the caller sets its text, time
     * and, for a comment on one entry, the entry's business date and id.
     * @param argWeekEndDate the last day of the timecard week
     * @param argPartyId the employee's party
     * @param argRetailLocationId the store
     * @param argWorkstationId the register the comment is made on (comments are not kept by register)
     * @return the comment
     */
    public ITimecardEntryComment createTimecardEntryComment(Date argWeekEndDate, long argPartyId,
            long argRetailLocationId, long argWorkstationId) {
        ITimecardEntryComment comment = DataFactory.createObject(ITimecardEntryComment.class);
        comment.setOrganizationId(ConfigurationMgr.getOrganizationId());
        comment.setRetailLocationId(argRetailLocationId);
        comment.setPartyId(argPartyId);
        comment.setBusinessDate(DateUtils.clearTime(argWeekEndDate));
        IEmployee employee = IEmployeeHelper.getEmployeeByPartyId(argPartyId);
        if (employee != null) {
            comment.setEmployeeId(employee.getEmployeeId());
        }
        return comment;
    }

    /**
     * Sorts employees (in place).
     * @param argEmployees the employees
     * @param argSortType the order
     * @return the same list, sorted
     */
    public List<TimecardPayrollEmployeeResult> getSortedTimecardEmployees(List<TimecardPayrollEmployeeResult> argEmployees,
            ActiveEmployeeListSortType argSortType) {
        if (argEmployees != null) {
            argEmployees.sort(new EmployeeListComparator(argSortType));
        }
        return argEmployees;
    }

    /**
     * Writes a timecard entry to the log (e.g. for the payroll system).
     * @param argEntry the entry
     */
    public void writeTimecardLog(ITimecardEntry argEntry) {
        if (!_logBuilder.saveLogEntry(argEntry)) {
            logger_.warn("timecard entry {} was not logged", argEntry.getObjectIdAsString());
        }
    }

    /**
     * Clocks out every employee clocked in at a store, now.
     * @param argDateProvider gives the business date of the clock-out transactions
     * @param argRetailLocationId the store
     */
    public void clockOutAllEmployees(IDateProvider argDateProvider, long argRetailLocationId) {
        for (ITimecardEntry entry : getOpenTimecardEntries(argRetailLocationId)) {
            clockOut(argDateProvider, entry);
        }
    }

    /**
     * Clocks an employee out at a store, now (nothing when he is not clocked in).
     * @param argDateProvider gives the business date of the clock-out transaction
     * @param argParty the employee's party
     * @param argRetailLocationId the store
     */
    public void clockOutForParty(IDateProvider argDateProvider, IParty argParty, long argRetailLocationId) {
        ITimecardEntry entry = getOpenTimecardEntry(argParty, argRetailLocationId);
        if (entry != null) {
            clockOut(argDateProvider, entry);
        }
    }

    private void clockOut(IDateProvider argDateProvider, ITimecardEntry argEntry) {
        Date now = DateUtils.getNewDate();
        ITimecardJournal journal = getOpenTimecardJournal(argEntry);
        argEntry.setClockOutDateTime(now);
        argEntry.setOpenRecord(false);
        long duration = roundTimecardEntry(now).getTime() - roundTimecardEntry(argEntry.getClockInDateTime()).getTime();
        argEntry.setDuration(Math.max(0, Math.min(duration, DateUtils.MILLIS_PER_DAY.longValue())));
        ITimeclockTransaction trans =
                createTimeclockTransaction(argDateProvider, TimeClockEntryType.AUTO_CLOCK_OUT, argEntry, now);
        List<IDataModel> persistables = new ArrayList<>();
        persistables.add(argEntry);
        if (journal != null) {
            journal.setClockOutDateTime(now);
            trans.setTimecardEntrySeq(journal.getTimecardEntrySeq());
            persistables.add(journal);
        }
        TransactionHelper.persistTransaction(trans, persistables.toArray());
        writeTimecardLog(argEntry);
    }

    private static Map<String, Object> storeParams(long argRetailLocationId) {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argRetailLocationId", argRetailLocationId);
        return params;
    }
}
