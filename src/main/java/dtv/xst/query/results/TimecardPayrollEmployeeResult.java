package dtv.xst.query.results;

import dtv.xst.dao.hrs.IEmployee;

/**
 * An employee found for timecards and payroll: the employee search row and the pay status.
 */
public class TimecardPayrollEmployeeResult extends EmployeeSearchResult {

    private static final long serialVersionUID = 1L;

    private String _payStatus;

    /** @return the pay status of the employee */
    public String getPayStatus() {
        return _payStatus;
    }

    /** @param argPayStatus the pay status of the employee */
    public void setPayStatus(String argPayStatus) {
        _payStatus = argPayStatus;
    }

    /** @return the employee, read by its id (null if gone) */
    public IEmployee getPopulatedObjectParty() {
        return getPopulatedObject();
    }
}
