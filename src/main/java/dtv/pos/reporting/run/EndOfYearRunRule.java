package dtv.pos.reporting.run;

import dtv.util.DateRange;

import java.util.Date;

/**
 * Is true when today is the last day of the year.
 */
public class EndOfYearRunRule extends AbstractPeriodRunRule {

    @Override protected Date getCompareEndPoint(DateRange argCurrentPeriod) {
        return argCurrentPeriod.getEndDate();
    }

    /**
     * Uses 200; the only rule here comparing the end of this period type.
     */
    @Override protected int getPeriodType() {
        return 200;
    }
}
