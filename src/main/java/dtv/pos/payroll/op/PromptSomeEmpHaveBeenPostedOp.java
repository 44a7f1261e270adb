package dtv.pos.payroll.op;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.payroll.PayrollHelper;
import dtv.util.DateRange;

import javax.inject.Inject;

/**
 * Prompts if payroll has been previously posted for some selected employees.
 */
public class PromptSomeEmpHaveBeenPostedOp extends PayrollPromptYesNoOp {
    @Inject
    private PayrollHelper _payrollHelper;
    @Inject
    private SysConfigAccessor _sysConfig;
    
    @Override
    public String getDefaultPromptKey() {
        return "PAYROLL_PREVIOUSLY_POSTED_FOR_SOME_EMPLOYEE";
    }

    /**
     * Returns {@code true} if the assigned date range indicated already has payroll posted for
     * some selected employees.
     */
    @Override
    public boolean isOperationApplicable() {
        DateRange range = (DateRange) getScopedValue(ValueKeys.SELECTED_DATE_RANGE);
        
        // Checks the selected range at this retail location only. The query runs even when the
        // settings below already rule the prompt out.
        boolean posted = _payrollHelper.hasPayrollBeenPosted(range.getStartDate(), range.getEndDate(), _stationState.getRetailLocationId());
        // Prompts only when reposting is off, per-employee posting is on and the range is already
        // posted.
        return !_sysConfig.getAllowRepostingPayroll() && _sysConfig.getAllowPostPayrollPerEmployee() && posted;
    }
}
