package dtv.pos.systemcycle.close;

import dtv.data2.ITrainingModeHelper;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.payroll.PayrollHelper;
import dtv.pos.storecalendar.IStoreCalendar;
import dtv.util.DateRange;
import dtv.util.DateUtils;
import dtv.util.DtvDate;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Process employee payroll; calculate on and off clock, send punch info for pay job.
 */
public class ProcessPayrollOp extends Operation {
    private static final Logger logger_ = LogManager.getLogger(ProcessPayrollOp.class);
    @Inject
    private PayrollHelper _payrollHelper;
    @Inject
    private IStoreCalendar _storeCalendar;
    @Inject
    private ITrainingModeHelper _trainingModeHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // With payroll processing off, the operation does nothing and still completes.
        if (_sysConfig.processPayroll()) {
            logger_.info("Process Payroll; Check posting date and verify payroll sent to home office.");
            DtvDate currentDate = _stationState.getCurrentBusinessDate();
            // Today's weekday is compared with the payroll week's end day and with the configured
            // posting day. All of them come from DateUtils.getDayOfWeek, so they use one
            // numbering.
            int todaysDayOfWeek = DateUtils.getDayOfWeek(currentDate);
            boolean postCurrentWeek = true;
            DateRange range = null;

            // If the payroll week for today cannot be found, the operation stops with an error
            // response and nothing is posted.
            try {
                range = _storeCalendar.getWeeklyDateRange(currentDate);
                int weekEndingDay = DateUtils.getDayOfWeek(range.getEndDate());
                // For example, if the store week ends on a Saturday and today is a Wednesday, the
                // current week has not ended yet, so the previous week is posted instead.
                if (weekEndingDay != todaysDayOfWeek) {
                    // weekending day does not match the weekday of
                    // the current business day
                    postCurrentWeek = false;
                }
            } catch (Exception ex) {
                logger_.error("ERROR: Unable to get payroll week for current business date.", ex);
                /* Return error notification response. */
                return HELPER.errorNotifyResponse();
            }


            // get day configured for payroll posting during end of day
            if (_sysConfig.getPayrollPostDay() == todaysDayOfWeek) {
                if (postCurrentWeek) {
                    _payrollHelper.autoPostPayroll(_transDateProvider,
                            _stationState.getRetailLocationId());
                } else {
                    // payroll did not end today, so get a date range of the previous week
                    // so we can calculate on/off clock times.
                    try {
                        // The range is built from the current business date, so on a posting day
                        // that is not the week's end, the week being posted is an earlier one.
                        DateRange dateRange = _storeCalendar.getDateRange(
                                203,
                                currentDate,
                                -1,
                                currentDate);
                        _payrollHelper.autoPostPayroll(_transDateProvider, dateRange,
                                _stationState.getRetailLocationId());
                    } catch (Exception ex) {
                        // A failure while posting the earlier week is only logged. The operation
                        // still completes so that closing can go on.
                        logger_.error("ERROR", ex);
                    }
                }
            }
        }
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // Payroll is never processed in training mode.
        if (_trainingModeHelper.isTrainingMode()) {
            return false;
        }
        return true;
    }
}
