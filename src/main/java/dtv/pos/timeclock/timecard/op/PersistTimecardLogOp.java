/*
 * Writes a timecard log for the timecard entry in scope, first stamping it with an employee ID.
 * The ID comes from the station's system user when that user is an employee, otherwise from the
 * selected employee in scope, otherwise it is null and a warning is logged.
 */
package dtv.pos.timeclock.timecard.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.timeclock.TimeclockHelper;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.thr.ITimecardEntry;
import dtv.xst.daocommon.ISystemUser;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Operation to write a timecard log for the selected timecard entry.
 */
public class PersistTimecardLogOp extends Operation {

    private static final Logger logger_ = LogManager.getLogger(PersistTimecardLogOp.class);

    @Inject
    private TimeclockHelper _tcHelper;

    /*
     * @see dtv.pos.framework.op.Operation#handleOpExec(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        String employeeId;
        ISystemUser systemUser = _stationState.getSystemUser();
        // The logged-in user takes priority over the selected employee.
        if (systemUser instanceof IEmployee) {
            employeeId = ((IEmployee) systemUser).getEmployeeId();
        } else if (getScopedValue(ValueKeys.SELECTED_EMPLOYEE) != null) {
            employeeId = ((IEmployee) getScopedValue(ValueKeys.SELECTED_EMPLOYEE)).getEmployeeId();
        } else {
            logger_.warn("Could not determine employee ID from the system user or from the edit model.");
            // With neither source, the entry is still logged but with a null employee ID.
            employeeId = null;
        }

        ITimecardEntry timecardEntry = (ITimecardEntry) getScopedValue(ValueKeys.SELECTED_TIMECARD_ENTRY);
        // A missing entry is only warned about; writeTimecardLog is still called with null.
        if (timecardEntry == null) {
            logger_.warn("Could not locate timecard entry");
        } else {
            timecardEntry.setEmployeeId(employeeId);
        }
        _tcHelper.writeTimecardLog(timecardEntry);
        return HELPER.completeResponse();
    }
}
