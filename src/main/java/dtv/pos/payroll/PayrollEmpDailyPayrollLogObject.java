package dtv.pos.payroll;

import dtv.util.DateUtils;
import dtv.xst.dao.thr.IPayroll;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The hours of one payroll record (one day, one category) of an employee, rounded as payroll rounds them.
 */
public class PayrollEmpDailyPayrollLogObject {

    private final Date _businessDate;
    private final String _payrollCategory;
    private final String _payCode;
    private final BigDecimal _hours;
    private final String _payrollStatus;
    private final Date _postedDate;

    /**
     * @param argPayroll the payroll record
     * @param argPayrollHelper rounds the hours (PayrollRoundingMinutes)
     */
    public PayrollEmpDailyPayrollLogObject(IPayroll argPayroll, IPayrollHelper argPayrollHelper) {
        _businessDate = argPayroll.getBusinessDate();
        _payrollCategory = argPayroll.getPayrollCategory();
        _payCode = argPayroll.getPayCode();
        _hours = (argPayrollHelper != null) ? argPayrollHelper.roundedPayrollHours(argPayroll.getHoursCount())
                : (argPayroll.getHoursCount() == null) ? BigDecimal.ZERO : argPayroll.getHoursCount();
        _payrollStatus = argPayroll.getPayrollStatus();
        _postedDate = argPayroll.getPostedDate();
    }

    /** @return the day */
    public Date getBusinessDate() {
        return _businessDate;
    }

    /** @return the payroll category */
    public String getPayrollCategory() {
        return _payrollCategory;
    }

    /** @return the pay code */
    public String getPayCode() {
        return _payCode;
    }

    /** @return the hours, rounded */
    public BigDecimal getHours() {
        return _hours;
    }

    /** @return the payroll status */
    public String getPayrollStatus() {
        return _payrollStatus;
    }

    /** @return when the record was posted */
    public Date getPostedDate() {
        return _postedDate;
    }

    @Override
    public String toString() {
        return DateUtils.format(_businessDate) + ":" + _hours;
    }
}
