package dtv.pos.payroll.query;

import dtv.util.DateRange;
import dtv.xst.query.results.PayrollDateRangeResult;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

/**
 * Orders payroll weeks by their first day, oldest first; two results of the same week are equal (so a
 * sorted set keeps each week once).
 */
public class PayrollDateRangeComparator implements Comparator<PayrollDateRangeResult>, Serializable {

    private static final long serialVersionUID = 1L;

    @Override
    public int compare(PayrollDateRangeResult argA, PayrollDateRangeResult argB) {
        Date a = startOf(argA.getDateRange());
        Date b = startOf(argB.getDateRange());
        if (a == null || b == null) {
            return (a == b) ? 0 : (a == null) ? 1 : -1;
        }
        return a.compareTo(b);
    }

    private static Date startOf(DateRange argRange) {
        return (argRange == null) ? null : argRange.getStartDate();
    }
}
