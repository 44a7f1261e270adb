/*
 * Orders timecard payroll employee results by last name, ignoring case, and treats results with
 * equal employee IDs as equal.
 */
package dtv.pos.payroll.query;

import dtv.util.StringUtils;
import dtv.xst.query.results.TimecardPayrollEmployeeResult;

import java.util.Comparator;

/**
 * Comparator for sorting {@code TimecardPayrollEmployeeResult} objects.
 */
public class TimecardPayrollEmployeeComparator implements Comparator<TimecardPayrollEmployeeResult> {
    @Override
    public int compare(TimecardPayrollEmployeeResult o1, TimecardPayrollEmployeeResult o2) {
        
        if (o1.getEmployeeId().equals(o2.getEmployeeId())) {
            return 0;
        }
        
        // Last names pass through nonNull before the comparison, and two different employees with
        // the same last name also compare as 0.
        String n1 = StringUtils.nonNull(o1.getLastName());
        String n2 = StringUtils.nonNull(o2.getLastName());
        return n1.compareToIgnoreCase(n2);
    }
}
