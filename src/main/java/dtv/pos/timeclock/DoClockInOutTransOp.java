/*
 * Records one clock-in or clock-out for the signed-in user. A timeclock transaction is created
 * first, with its entry code chosen from whether the user is clocked in now. The timecard entry
 * and journal are then opened or closed to match that code. Last, the user's clocked-in flag and
 * work code are flipped. Steps share state through the scoped CURRENT_WORK_CODE and
 * SELECTED_TIMECARD_ENTRY values.
 */
package dtv.pos.timeclock;

import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.DateUtils;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.hrs.IWorkCodes;
import dtv.xst.dao.thr.ITimecardEntry;
import dtv.xst.dao.thr.ITimecardJournal;
import dtv.xst.dao.thr.ITimeclockTransaction;
import dtv.xst.daocommon.ISystemUser;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Creates new transaction and timecard journal.
 */
public class DoClockInOutTransOp extends Operation {
    private static final Logger logger_ = LogManager.getLogger(DoClockInOutTransOp.class);
    @Inject
    private TimeclockHelper _tcHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // This must run first, because the next call branches on the entry code set inside it.
        ITimeclockTransaction itt = createTimeclockTransaction();
        createTimeCardJournalEntry(itt);

        ISystemUser emp = _stationState.getSystemUser();
        // The flag is set to the opposite of what isClockedIn reports at this point, so a user
        // seen as clocked out is marked clocked in.
        boolean isClockedIn = !_tcHelper.isClockedIn(_stationState.getSystemUser().getOperatorParty(), _stationState.getRetailLocationId());
        emp.setClockedIn(isClockedIn);
        if (isClockedIn) {
            emp.setWorkCode((IWorkCodes) getScopedValue(ValueKeys.CURRENT_WORK_CODE));
        } else {
            // On clock-out the current work code is saved in scope before it is cleared, so later
            // steps can still read it.
            setScopedValue(ValueKeys.CURRENT_WORK_CODE, emp.getWorkCode());
            emp.setWorkCode(null);
        }
        TransactionHelper.addPersistable((IEmployee) emp);

        return HELPER.completeResponse();
    }

    /**
     * Creates a new employee timecard journal.
     */
    protected void createTimeCardJournalEntry(ITimeclockTransaction itt) {
        // Codes are compared ignoring case, and any code that is neither clock-in nor clock-out
        // leaves the timecard untouched.
        if (itt.getTimeclockEntryCodes().equalsIgnoreCase(TimeClockEntryType.CLOCK_IN.getName())) {
            // The new entry's business date is today with the time cleared, and its clock-in time
            // is the transaction's begin timestamp.
            ITimecardEntry entry = _tcHelper.createTimecardEntry(itt.getOrganizationId(), itt.getRetailLocationId(), itt.getWorkstationId(),
                    itt.getWorkCodes(), _stationState.getSystemUser().getOperatorParty(), TimecardEntryType.ORIGINAL,
                    DateUtils.clearTime(DateUtils.getNewDate()));
            entry.setClockInDateTime(itt.getBeginDateTimestamp());
            entry.setClockOutDateTime(null);
            entry.setEmployeeId(_stationState.getSystemUser().getOperatorParty().getEmployeeId());
            itt.setTimecardEntryBusinessDate(DateUtils.clearTime(DateUtils.getNewDate()));
            TransactionHelper.addPersistable(entry);
            this.setScopedValue(ValueKeys.SELECTED_TIMECARD_ENTRY, entry);
           
            ITimecardJournal journal = _tcHelper.createTimecardJournal(entry, itt);
            TransactionHelper.addPersistable(journal);
        } else if (itt.getTimeclockEntryCodes().equalsIgnoreCase(TimeClockEntryType.CLOCK_OUT.getName())) {
            // If no open entry is found, nothing is closed and no duration is set, although the
            // transaction itself was still completed.
            ITimecardEntry entry = _tcHelper.getOpenTimecardEntry(_stationState.getSystemUser().getOperatorParty(), _stationState.getRetailLocationId());

            if (entry != null) {
                ITimecardJournal journal = _tcHelper.getOpenTimecardJournal(entry);
                entry.setClockOutDateTime(itt.getBeginDateTimestamp());
                entry.setOpenRecord(false);
                entry.setEmployeeId(_stationState.getSystemUser().getOperatorParty().getEmployeeId());
                // These three values tie the clock-out transaction back to the entry it closes.
                itt.setTimecardEntryBusinessDate(entry.getBusinessDate());
                itt.setTimecardEntryId(entry.getTimecardEntryId());
                itt.setTimecardEntryWorkstationId(entry.getWorkstationId());
                if (journal != null) {
                    journal.setClockOutDateTime(itt.getBeginDateTimestamp());
                    itt.setTimecardEntrySeq(journal.getTimecardEntrySeq());
                    itt.setTimecardJournal(journal);
                    TransactionHelper.addPersistable(journal);
                } else {
                    logger_.error("No clock in timecard journal found for entry " + " Entry ID: " + entry.getTimecardEntryId()
                            + " Party ID: " + entry.getPartyId());
                }

                // Duration is measured between the rounded times, not the raw ones. For example, a
                // rounded clock-in at 09:00 and clock-out at 17:30 gives 30600000 ms.
                long duration = _tcHelper.roundTimecardEntry(entry.getClockOutDateTime()).getTime()
                        - _tcHelper.roundTimecardEntry(entry.getClockInDateTime()).getTime();
                // The duration is clamped so the stored value stays within 0 to one day in
                // milliseconds. Each out-of-range value is logged to both loggers before it is
                // clamped.
                if (duration < 0) {
                    TimeclockHelper._eventLogger.error(
                            "Timecard duration is negative. " + "clock in :" + entry.getClockInDateTime() + " clock out: "
                                    + entry.getClockOutDateTime() + " duration of: " + duration);
                    logger_.error("Timecard duration is negative. " + "clock in :" + entry.getClockInDateTime() + " clock out: "
                            + entry.getClockOutDateTime() + " duration of: " + duration);
                    duration = 0;
                } else if (duration > DateUtils.MILLIS_PER_DAY) {
                    TimeclockHelper._eventLogger.error(
                            "Timecard duration is over 24 hours. " + "clock in :" + entry.getClockInDateTime() + " clock out: "
                                    + entry.getClockOutDateTime() + " duration of: " + duration);
                    logger_.error("Timecard duration is over 24 hours. " + "clock in :" + entry.getClockInDateTime() + " clock out: "
                            + entry.getClockOutDateTime() + " duration of: " + duration);
                    duration = DateUtils.MILLIS_PER_DAY;
                }

                // The stored duration is in milliseconds, and the summary initializer later
                // divides it into hours.
                entry.setDuration(duration);
                this.setScopedValue(ValueKeys.SELECTED_TIMECARD_ENTRY, entry);
                TransactionHelper.addPersistable(entry);
            }
        }
    }

    /**
     * The method is to create new transaction and add objects to transaction. The values here are
     * based on the clock in or out required.
     */
    protected ITimeclockTransaction createTimeclockTransaction() {
    	ITimeclockTransaction itt = (ITimeclockTransaction) TransactionHelper.createTransaction(TransactionType.TIMECLOCK,
                this._stationState.getSystemUser().getOperatorParty());
    	        
        // Not clocked in means this transaction is a clock-in; otherwise it is a clock-out.
        if (!_tcHelper.isClockedIn(this._stationState.getSystemUser().getOperatorParty(), _stationState.getRetailLocationId())) {
        	itt.setTimeclockEntryCodes(TimeClockEntryType.CLOCK_IN.getName());
        } else {
        	itt.setTimeclockEntryCodes(TimeClockEntryType.CLOCK_OUT.getName());       
        }
        itt.setPartyId(_stationState.getSystemUser().getOperatorId());
        // The work code comes from scope, so it must be set before this op runs, or the
        // transaction gets null.
        itt.setWorkCodes((IWorkCodes) this.getScopedValue(ValueKeys.CURRENT_WORK_CODE));
        // The transaction is completed here, before any timecard records are added.
        TransactionHelper.completeTransaction(itt, TransactionStatus.COMPLETE);
        return itt;
    }
}
