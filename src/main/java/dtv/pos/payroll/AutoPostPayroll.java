/*
 * Posts payroll automatically for this store, but only from the primary terminal. The workstation
 * and location ids are read once at construction, and run compares the workstation id with the
 * primary terminal id before delegating to the payroll helper.
 */
package dtv.pos.payroll;

import dtv.util.DateUtils;
import dtv.util.common.CommonConstants;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AutoPostPayroll {

    private static final Logger logger_ =
            LogManager.getLogger(AutoPostPayroll.class);

    @Inject
    private PayrollHelper _payrollHelper;
    private int _workstationId;
    private int _retailLocationId;
    
    public AutoPostPayroll() {
        _workstationId = CommonConstants.getWorkstationId();
        _retailLocationId = CommonConstants.getRetailLocationId();
    }


    public void run() {
        if(_workstationId == CommonConstants.getPrimaryTerminalId()) {
            logger_.info("System auto post payroll starts.");
            // The date is passed as a supplier that returns the current date with its time
            // cleared.
            _payrollHelper.autoPostPayroll(() -> {
                return DateUtils.clearTime(DateUtils.getNewDate());
            }, _retailLocationId);
        }
    }
}
