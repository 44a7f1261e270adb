/*
 * Yes/no prompt asking whether to post the selected employee's payroll without review. It applies
 * only when the helper finds unreviewed payroll for that employee's party in the selected range at
 * this location.
 */
package dtv.pos.payroll.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.payroll.PayrollHelper;
import dtv.util.DateRange;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.query.results.TimecardPayrollEmployeeResult;

import java.util.List;

import javax.inject.Inject;

/**
 * Employee Payroll Reviewed
 */
public class CheckEmployeePayrollReviewedOp extends PayrollPromptYesNoOp {

    @Inject private PayrollHelper _payrollHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "POST_EMPLOYEE_PAYROLL_WITHOUT_REVIEW";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isOperationApplicable() {
        DateRange range = getScopedValue(ValueKeys.SELECTED_DATE_RANGE);
        List<TimecardPayrollEmployeeResult> list = _payrollHelper.getUnReviewedPayroll(range.getStartDate(),
                        range.getEndDate(),
                        getScopedValue(ValueKeys.SELECTED_EMPLOYEE).getPartyId(),
                        _stationState.getRetailLocationId());
        // A null or empty result means everything is reviewed, so the prompt is skipped.
        return !(list == null || list.isEmpty());
    }
}
