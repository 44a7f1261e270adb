package dtv.pos.reporting.run;

import dtv.util.DateRange;

import java.util.Date;

/**
 * Is true when today is the first day of the week.
 */
public class StartOfWeekRunRule extends AbstractPeriodRunRule {

    @Override protected Date getCompareEndPoint(DateRange argCurrentPeriod) {
        return argCurrentPeriod.getStartDate();
    }

    /**
     * Same period type as EndOfWeekRunRule; this rule compares the start date.
     */
    @Override protected int getPeriodType() {
        return 203;
    }
}
