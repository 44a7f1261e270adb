/*
 * Rewrites the payroll log for the scoped selected date range at this station's retail location,
 * logging any failure instead of passing it on.
 */
package dtv.pos.payroll.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.payroll.PayrollHelper;
import dtv.util.DateRange;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This Operation will rewrite the payroll information for the selected date range in to the payroll log. 
 */
public class ReWritePayrollLogOp extends Operation {
    private static final Logger logger_ = LogManager.getLogger(WritePayrollLogOp.class);

    @Inject
    private PayrollHelper _payrollHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        try {
            _payrollHelper.rewritePayrollLog((DateRange) getScopedValue(ValueKeys.SELECTED_DATE_RANGE),
                    _stationState.getRetailLocationId());
        } catch (Exception ex) {
            // Any exception from the rewrite is logged and swallowed, so a complete response is
            // returned even when the log was not rewritten.
            logger_.error("CAUGHT EXCEPTION", ex);
        }
        return HELPER.completeResponse();
    }

}
