package dtv.pos.payroll.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.payroll.PayrollHelper;
import dtv.util.DateRange;
import dtv.xst.dao.hrs.IEmployee;

import javax.inject.Inject;

/**
 * Check Payroll Posted Per employee
 *
 *
 */
@SuppressWarnings("all")
public class CheckPayrollPostedPerEmpOp extends CheckPayrollPostedOp {

    @Inject
    private PayrollHelper _payrollHelper;

    /**
     * {@inheritDoc}
     * <p>
     * Its chain (POST_EMPLOYEE_PAYROLL) runs only with per-employee posting on, so the employee's
     * posted payroll alone decides.
     */
    @Override
    public boolean isOperationApplicable() {
        return hasPosted();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean hasPosted() {
        DateRange range = getScopedValue(ValueKeys.SELECTED_DATE_RANGE);
        // Narrows the posted check to the selected employee, so SELECTED_EMPLOYEE must be in
        // scope.
        return _payrollHelper.hasPayrollBeenPostedForEmployee(
                range.getStartDate(), range.getEndDate(),
                getScopedValue(ValueKeys.SELECTED_EMPLOYEE).getPartyId(), _stationState.getRetailLocationId());
    }
}
