/*
 * Orders the rows of the timecard lists, which may be payroll employee results or timecard
 * exception results, by a chosen sort type followed by a fixed chain of tie breakers. compare
 * picks the main key and then falls back to employee id and party id. The private accessors read
 * each field from whichever result class the row is; any other object fails the cast to the
 * exceptions result. Department ids are not on the rows, so each comparison looks both employees
 * up by party id.
 */
package dtv.pos.timeclock.timecard.query;

import dtv.pos.employee.IEmployeeHelper;
import dtv.pos.timeclock.timecard.ActiveEmployeeListSortType;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.query.results.TimecardExceptionsResult;
import dtv.xst.query.results.TimecardPayrollEmployeeResult;

import java.util.Comparator;

/**
 * Orders employees of the timecard lists (payroll employee results, timecard exception results) by
 * last name, department or employee id; ties are broken by employee id, then party id.
 */
public class EmployeeListComparator implements Comparator<Object> {

    private final ActiveEmployeeListSortType _sortType;

    /**
     * @param argSortType the order (null: by last name)
     */
    public EmployeeListComparator(ActiveEmployeeListSortType argSortType) {
        _sortType = argSortType;
    }

    @Override
    public int compare(Object argA, Object argB) {
        int result;
        // Sorting by employee id has no main key: a result of 0 hands the order straight to the
        // employee id step below.
        if (ActiveEmployeeListSortType.EMPLOYEE_ID.equals(_sortType)) {
            result = 0;
        } else if (ActiveEmployeeListSortType.DEPARTMENT_ID.equals(_sortType)) {
            result = compare(departmentId(argA), departmentId(argB));
        } else {
            // A null or any other sort type sorts by last name, then first name; "smith" and
            // "Smith" tie, so the first names decide.
            result = compare(lastName(argA), lastName(argB));
            if (result == 0) {
                result = compare(firstName(argA), firstName(argB));
            }
        }
        if (result == 0) {
            result = compare(employeeId(argA), employeeId(argB));
        }
        // Party id is the last key, so two rows tie only when they share a party id.
        return (result != 0) ? result : Long.compare(partyId(argA), partyId(argB));
    }

    private static int compare(String argA, String argB) {
        if (argA == null || argB == null) {
            // Nulls sort after every non-null value: compare(null, "A") gives 1, and two nulls
            // tie.
            return (argA == argB) ? 0 : ((argA == null) ? 1 : -1);
        }
        return argA.compareToIgnoreCase(argB);
    }

    private static String lastName(Object argEmployee) {
        return (argEmployee instanceof TimecardPayrollEmployeeResult)
                ? ((TimecardPayrollEmployeeResult) argEmployee).getLastName()
                : ((TimecardExceptionsResult) argEmployee).getLastName();
    }

    private static String firstName(Object argEmployee) {
        return (argEmployee instanceof TimecardPayrollEmployeeResult)
                ? ((TimecardPayrollEmployeeResult) argEmployee).getFirstName()
                : ((TimecardExceptionsResult) argEmployee).getFirstName();
    }

    private static String employeeId(Object argEmployee) {
        return (argEmployee instanceof TimecardPayrollEmployeeResult)
                ? ((TimecardPayrollEmployeeResult) argEmployee).getEmployeeId()
                : ((TimecardExceptionsResult) argEmployee).getId();
    }

    private static long partyId(Object argEmployee) {
        return (argEmployee instanceof TimecardPayrollEmployeeResult)
                ? ((TimecardPayrollEmployeeResult) argEmployee).getPartyId()
                : ((TimecardExceptionsResult) argEmployee).getPartyId();
    }

    private static String departmentId(Object argEmployee) {
        // An employee that is not found gives a null department, which sorts last.
        IEmployee employee = IEmployeeHelper.getEmployeeByPartyId(partyId(argEmployee));
        return (employee == null) ? null : employee.getDepartmentId();
    }
}
