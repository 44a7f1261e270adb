/*
 * Re-posts payroll for the scoped selected date range at this station's retail location, and does
 * not run while training mode is on.
 */
package dtv.pos.payroll.op;

import dtv.data2.ITrainingModeHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.payroll.PayrollHelper;
import dtv.util.DateRange;

import javax.inject.Inject;

/**
 * Performs re-posting of payroll.
 */
public class RePostPayrollOp extends Operation {
    @Inject
    private PayrollHelper _payrollHelper;
    @Inject
    private ITrainingModeHelper _trainingModeHelper;
    
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {        
        DateRange range = (DateRange) getScopedValue(ValueKeys.SELECTED_DATE_RANGE);
        
        // Delegates the whole re-post to the helper with false as its third argument; nothing from
        // the helper is inspected, and a complete response is always returned.
        _payrollHelper.prePostPayroll(range.getStartDate(), range.getEndDate(), false, _stationState.getRetailLocationId());
        return HELPER.completeResponse();
    }
    
    /**
     * Operation is not applicable in Training mode.
     */
    @Override
    public boolean isOperationApplicable() {
        return !_trainingModeHelper.isTrainingMode();
    }
}
