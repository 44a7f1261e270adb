package dtv.pos.payroll;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The daily hours of one payroll category (regular, overtime...) of an employee's week.
 */
public class PayrollEmpCategoryLogObject {

    private final String _payrollCategory;
    private final List<PayrollEmpDailyPayrollLogObject> _payrolls = new ArrayList<>();

    /** @param argPayrollCategory the payroll category */
    public PayrollEmpCategoryLogObject(String argPayrollCategory) {
        _payrollCategory = argPayrollCategory;
    }

    /** @param argPayrolls the daily hours to add */
    public void addPayrolls(List<PayrollEmpDailyPayrollLogObject> argPayrolls) {
        if (argPayrolls != null) {
            _payrolls.addAll(argPayrolls);
        }
    }

    /** @return the payroll category */
    public String getPayrollCategory() {
        return _payrollCategory;
    }

    /** @return the daily hours */
    public List<PayrollEmpDailyPayrollLogObject> getPayrolls() {
        return Collections.unmodifiableList(_payrolls);
    }

    /** @return the hours of the week */
    public BigDecimal getTotalHours() {
        BigDecimal total = BigDecimal.ZERO;
        for (PayrollEmpDailyPayrollLogObject payroll : _payrolls) {
            total = total.add(payroll.getHours());
        }
        return total;
    }

    @Override
    public String toString() {
        return _payrollCategory + "=" + getTotalHours() + " " + _payrolls;
    }
}
