package dtv.pos.reporting.run;

import dtv.util.DateRange;

import java.util.Date;

/**
 * Is true when today is the first day of the month.
 */
public class StartOfMonthRunRule extends AbstractPeriodRunRule {

    @Override protected Date getCompareEndPoint(DateRange argCurrentPeriod) {
        return argCurrentPeriod.getStartDate();
    }

    /**
     * Same period type as EndOfMonthRunRule; this rule compares the start date.
     */
    @Override protected int getPeriodType() {
        return 202;
    }
}
