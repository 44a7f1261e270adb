package dtv.pos.payroll;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The payroll of one employee in a {@link PayrollLogObject}: the hours by payroll category.
 */
public class PayrollEmployeeLogObject {

    private final String _employeeId;
    private final String _payStatus;
    private final long _retailLocationId;
    private Date _reviewedDate;
    private final List<PayrollEmpCategoryLogObject> _categories = new ArrayList<>();

    /**
     * @param argEmployeeId the employee
     * @param argPayStatus the employee's pay status (e.g. HOURLY)
     * @param argRetailLocationId the store
     */
    public PayrollEmployeeLogObject(String argEmployeeId, String argPayStatus, long argRetailLocationId) {
        _employeeId = argEmployeeId;
        _payStatus = argPayStatus;
        _retailLocationId = argRetailLocationId;
    }

    /** @param argCategory the week's hours of one payroll category */
    public void addWeeklyPayrollCategory(PayrollEmpCategoryLogObject argCategory) {
        if (argCategory != null) {
            _categories.add(argCategory);
        }
    }

    /** @return the employee */
    public String getEmployeeId() {
        return _employeeId;
    }

    /** @return the employee's pay status */
    public String getPayStatus() {
        return _payStatus;
    }

    /** @return the store */
    public long getRetailLocationId() {
        return _retailLocationId;
    }

    /** @return when a manager reviewed the week's payroll, null if not */
    public Date getReviewedDate() {
        return _reviewedDate;
    }

    /** @param argReviewedDate when a manager reviewed the week's payroll */
    public void setReviewedDate(Date argReviewedDate) {
        _reviewedDate = argReviewedDate;
    }

    /** @return the week's hours by payroll category */
    public List<PayrollEmpCategoryLogObject> getWeeklyPayrollCategories() {
        return Collections.unmodifiableList(_categories);
    }

    @Override
    public String toString() {
        return "employee " + _employeeId + " (" + _payStatus + ", reviewed " + _reviewedDate + "): " + _categories;
    }
}
