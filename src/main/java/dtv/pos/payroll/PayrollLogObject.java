package dtv.pos.payroll;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The payroll log entry of a payroll week: for each employee, the hours of each day by payroll category.
 * It is written to the store log (ILogBuilder) when payroll is posted.
 */
public class PayrollLogObject {

    private final Date _startDate;
    private final Date _endDate;
    private final Date _createDate;
    private final List<PayrollEmployeeLogObject> _employeePayrolls = new ArrayList<>();

    /**
     * @param argStartDate the first day of the payroll week
     * @param argEndDate the last day of the payroll week
     * @param argCreateDate when the log was made
     */
    public PayrollLogObject(Date argStartDate, Date argEndDate, Date argCreateDate) {
        _startDate = argStartDate;
        _endDate = argEndDate;
        _createDate = argCreateDate;
    }

    /** @param argEmployeePayroll the payroll of one employee */
    public void addEmployeePayroll(PayrollEmployeeLogObject argEmployeePayroll) {
        if (argEmployeePayroll != null) {
            _employeePayrolls.add(argEmployeePayroll);
        }
    }

    /** @return the first day of the payroll week */
    public Date getStartDate() {
        return _startDate;
    }

    /** @return the last day of the payroll week */
    public Date getEndDate() {
        return _endDate;
    }

    /** @return when the log was made */
    public Date getCreateDate() {
        return _createDate;
    }

    /** @return the payroll of each employee */
    public List<PayrollEmployeeLogObject> getEmployeePayrolls() {
        return Collections.unmodifiableList(_employeePayrolls);
    }
}
