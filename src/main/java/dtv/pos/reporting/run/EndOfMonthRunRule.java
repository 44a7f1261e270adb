package dtv.pos.reporting.run;

import dtv.util.DateRange;

import java.util.Date;

/**
 * Is true when today is the last day of the month.
 */
public class EndOfMonthRunRule extends AbstractPeriodRunRule {

    @Override protected Date getCompareEndPoint(DateRange argCurrentPeriod) {
        return argCurrentPeriod.getEndDate();
    }

    /**
     * Same period type as StartOfMonthRunRule; only the compared end differs.
     */
    @Override protected int getPeriodType() {
        return 202;
    }
}
