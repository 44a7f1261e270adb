package dtv.pos.reporting.run;

import dtv.util.DateRange;

import java.util.Date;

/**
 * Is true when today is the last day of the week.
 */
public class EndOfWeekRunRule extends AbstractPeriodRunRule {

    @Override protected Date getCompareEndPoint(DateRange argCurrentPeriod) {
        return argCurrentPeriod.getEndDate();
    }

    /**
     * Same period type as StartOfWeekRunRule; only the compared end differs.
     */
    @Override protected int getPeriodType() {
        return 203;
    }
}
