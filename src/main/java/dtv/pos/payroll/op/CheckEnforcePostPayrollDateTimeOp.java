package dtv.pos.payroll.op;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.payroll.PayrollHelper;
import dtv.util.DateRange;

import javax.inject.Inject;

/**
 * Check Enforce Post Payroll DateTime
 *
 *
 */
public class CheckEnforcePostPayrollDateTimeOp extends AbstractPromptOp {

    @Inject private PayrollHelper _payrollHelper;
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public String getDefaultPromptKey() {
        return "NOT_VALID_POST_PAYROLL_DATETIME";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Dismissing the prompt ends the current chain.
        return HELPER.completeCurrentChainResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // Applies only when enforcement is configured and isPostingPayrollDateTime does not hold for the
        // end date of the selected range.
        return _sysConfig.getEnforcePostPayrollDateTime()
                && !_payrollHelper.isPostingPayrollDateTime(
                        ((DateRange) getScopedValue(ValueKeys.SELECTED_DATE_RANGE)).getEndDate());
    }

}
