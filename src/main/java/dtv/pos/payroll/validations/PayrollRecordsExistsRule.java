/*
 * Validation rule that looks up the scoped employee's timecard entries for the selected date range
 * at this station's retail location. It fails only when no entries are found and the payroll
 * helper reports that payroll has already been posted for that employee and period; every other
 * case succeeds.
 */
package dtv.pos.payroll.validations;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.payroll.IPayrollHelper;
import dtv.pos.timeclock.TimeclockHelper;
import dtv.util.DateRange;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.thr.ITimecardEntry;

import java.util.List;

import javax.inject.Inject;

public class PayrollRecordsExistsRule extends AbstractValidationRule {

    @Inject
    private TimeclockHelper _tcHelper;
    @Inject
    private IPayrollHelper _payrollHelper;

    @Override
    public IValidationResult validate() {
        DateRange range = (DateRange) getScopedValue(ValueKeys.SELECTED_DATE_RANGE);
        IEmployee employee = (IEmployee) getScopedValue(ValueKeys.SELECTED_EMPLOYEE);
        List <ITimecardEntry> entries = _tcHelper.retrieveTimecardEntries(
            employee.getPartyId(), range.getStartDate(), range.getEndDate(),
            true, _stationState.getRetailLocationId());
        // The posting check runs on each call, whether or not entries are found, with the same
        // party, range and location as the timecard lookup.
        boolean payrollHasNotBeenPosted = _payrollHelper.checkPayrollHasNotBeenPostedForWeekPerEmp(
            employee.getPartyId(), range.getStartDate(), range.getEndDate(), _stationState.getRetailLocationId());

        // A null list and an empty list are treated alike, for example an employee with no punches
        // in the week.
        if (entries == null || entries.isEmpty()) {
            if (payrollHasNotBeenPosted) {
                // No timecard entries exist, but payroll has not been posted for the week yet.
                // This is considered ok, so the user is allowed to continue.
                return IValidationResult.SUCCESS;
            }
            // Reached only with no entries and payroll already posted for the range.
            return SimpleValidationResult.getFailed("_payrollNoRecordsPresent");
        }
        // Some time card entries exist.
        return IValidationResult.SUCCESS;
    }
}
