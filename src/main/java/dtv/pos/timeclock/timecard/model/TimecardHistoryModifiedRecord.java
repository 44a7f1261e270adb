/*
 * Wraps one timeclock transaction and its timecard journal as a row for the history table. It
 * exposes the action label, times, work code, modification time and who made the change. The
 * action label depends on the journal's delete flag and the create flag set by the caller.
 */
package dtv.pos.timeclock.timecard.model;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.employee.IEmployeeHelper;
import dtv.util.DateUtils;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.thr.ITimecardJournal;
import dtv.xst.dao.thr.ITimeclockTransaction;

import java.util.Date;

import javax.inject.Inject;

/**
 * This is a data object which is returned to the GUI to display in the History table.
 *
 */
public class TimecardHistoryModifiedRecord {
    private final ITimeclockTransaction trans_;
    private final ITimecardJournal journal_;
    private final IParty party_;
    private final String modifiedCustInfo_;
    private static final String CREATE_ACTION = "_timecardCreate";
    private static final String UPDATE_ACTION = "_timecardUpdate";
    private static final String DELETE_ACTION = "_timecardDelete";

    /**
     * Defaults to false, so a non-deleted journal reads as an update unless setCreateRecord(true)
     * is called.
     */
    private boolean createRecord_ = false;
    @Inject private FormattableFactory _ff;

    public TimecardHistoryModifiedRecord(ITimeclockTransaction trans,
            ITimecardJournal journal) {
    	// Forced injection makes _ff available, because getAction needs it.
    	InjectionHammer.forceAtInjectProcessing(this);
        trans_ = trans;
        journal_ = journal;
        party_ = trans.getOperatorParty();
        IEmployee employee = IEmployeeHelper.getEmployeeByPartyId(party_.getPartyId());
        // Built once from the transaction's operator party: first name, last name and employee id
        // separated by spaces.
        modifiedCustInfo_ = party_.getFirstName() + " " + party_.getLastName() + " "
                + employee.getEmployeeId();
    }

    public String getAction() {
        // A deleted journal always reports Delete, even when marked as a create.
        if (journal_.getDelete()) {
            return _ff.getSimpleFormattable(DELETE_ACTION).toString(OutputContextType.VIEW);
        } else if (createRecord_) {
            return _ff.getSimpleFormattable(CREATE_ACTION).toString(OutputContextType.VIEW);
        } else {
            return _ff.getSimpleFormattable(UPDATE_ACTION).toString(OutputContextType.VIEW);
        }
    }

    /**
     * Returns null when the journal has no clock-in time; otherwise the value is passed through
     * DateUtils.clearDate.
     */
    public Date getClockInTime() {
        if(journal_.getClockInDateTime() != null) {
            return DateUtils.clearDate(journal_.getClockInDateTime());
        }
        return null;
    }

    /**
     * Returns null when the journal has no clock-out time; otherwise the value is passed through
     * DateUtils.clearDate.
     */
    public Date getClockOutTime() {
        if(journal_.getClockOutDateTime() != null) {
            return DateUtils.clearDate(journal_.getClockOutDateTime());
        }
        return null;
    }

    public String getModifiedCustInfo() {
        return modifiedCustInfo_;
    }

    /**
     * The modification time is the transaction's begin timestamp.
     */
    public Date getModifiedDate() {
        return trans_.getBeginDateTimestamp();
    }

    public String getWorkCode() {
        return journal_.getWorkCode().getWorkCode();
    }

    public boolean isCreateRecord() {
        return createRecord_;
    }

    public void setCreateRecord(boolean argCreateRecord) {
        createRecord_ = argCreateRecord;
    }
}
