/*
 * Marks the selected employee's timecard entries in the scoped date range as posted and writes a
 * timecard log for each. Both SELECTED_DATE_RANGE and SELECTED_EMPLOYEE must be in scope: the
 * employee's party ID narrows the query and its employee ID is copied onto every entry.
 */
package dtv.pos.timeclock.timecard.op;

import dtv.pos.common.ValueKeys;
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
 * Marks the selected employee's timecard entries of the selected date range as posted and writes a
 * log for each.
 */
public class PersistPostedTimecardLogPerEmpOp extends Operation {

    @Inject
    private TimeclockHelper _tcHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        List<ITimecardEntry> payrollLog = null;
        DateRange dateRange = (DateRange) getScopedValue(ValueKeys.SELECTED_DATE_RANGE);
        IEmployee emp = (IEmployee) getScopedValue(ValueKeys.SELECTED_EMPLOYEE);
        payrollLog = _tcHelper.retrieveTimecardEntries(emp.getPartyId(), dateRange.getStartDate(),
                dateRange.getEndDate(), true, _stationState.getRetailLocationId());
        // No entries means nothing is logged; the op still completes.
        if (payrollLog != null && !payrollLog.isEmpty()) {
            for (ITimecardEntry entry : payrollLog) {
                entry.setPostedFlag(true);
                // All entries here share one employee, so no per-entry lookup is needed, unlike
                // PersistPostedTimecardLogOp.
                entry.setEmployeeId(emp.getEmployeeId());
                _tcHelper.writeTimecardLog(entry);
            }
        }
        return HELPER.completeResponse();
    }
}
