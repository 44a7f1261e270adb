/*
 * Validation rule that fails when the payroll helper returns exception records for the scoped
 * employee and selected date range at this station's retail location, and succeeds otherwise.
 */
package dtv.pos.payroll.validations;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.payroll.PayrollHelper;
import dtv.util.DateRange;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.query.results.TimecardPayrollEmployeeResult;

import java.util.List;

import javax.inject.Inject;

public class PayrollErrorsPerEmpValidationRule
    extends AbstractValidationRule {

    @Inject
    private PayrollHelper _payrollHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IValidationResult validate() {
        DateRange range = (DateRange) getScopedValue(ValueKeys.SELECTED_DATE_RANGE);
        // The range's start and end and the employee's party id narrow the lookup, so a null range
        // or employee scoped value would throw a NullPointerException here.
        List <TimecardPayrollEmployeeResult> errorRecords =
            _payrollHelper.getPayrollExceptionRecordsPerEmployee(range.getStartDate(),
                range.getEndDate(), ((IEmployee) getScopedValue(ValueKeys.SELECTED_EMPLOYEE)).getPartyId(),
                _stationState.getRetailLocationId());

        if (errorRecords == null || errorRecords.isEmpty()) {
            return IValidationResult.SUCCESS;
        } 
        // The failure message key gets one argument: the configured maximum daily payroll hours as
        // plain text, for example 24 rather than 2.4E+1.
        return SimpleValidationResult.getFailed("_payrollEmpException", new Object[] {
            _sysConfig.getMaxDailyTotalPayrollHours().toPlainString()});
    }
}
