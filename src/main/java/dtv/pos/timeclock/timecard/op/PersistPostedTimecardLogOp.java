/*
 * Marks every timecard entry of the scoped date range at this retail location as posted and writes
 * a timecard log for each one. Entries may belong to many employees, so each entry's employee is
 * looked up from its party ID before logging.
 */
package dtv.pos.timeclock.timecard.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.employee.IEmployeeHelper;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.timeclock.TimeclockHelper;
import dtv.util.DateRange;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.thr.ITimecardEntry;

import java.util.List;

import javax.inject.Inject;

/**
 * Marks all timecard entries of the selected date range as posted and writes a log for each.
 */
public class PersistPostedTimecardLogOp extends Operation {

    @Inject
    private TimeclockHelper _tcHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        List<ITimecardEntry> payrollLog = null;
        DateRange dateRange = (DateRange) getScopedValue(ValueKeys.SELECTED_DATE_RANGE);
        payrollLog = _tcHelper.retrieveTimecardEntries(dateRange.getStartDate(), dateRange.getEndDate(),
                _stationState.getRetailLocationId());
        // A null or empty result logs nothing and the op still completes.
        if (payrollLog != null && !payrollLog.isEmpty()) {
            for (ITimecardEntry entry : payrollLog) {
                entry.setPostedFlag(true);
                IEmployee emp = IEmployeeHelper.getEmployeeByPartyId(entry.getPartyId());
                // The employee ID is set before writeTimecardLog so the entry carries it when
                // logged.
                entry.setEmployeeId(emp.getEmployeeId());
                _tcHelper.writeTimecardLog(entry);
            }
        }
        return HELPER.completeResponse();
    }
}
