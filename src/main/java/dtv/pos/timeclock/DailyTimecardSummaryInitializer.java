/*
 * Turns a daily timecard summary row's duration from milliseconds into hours when the row is
 * loaded, then applies payroll rounding before storing the hours back on the same result.
 */
package dtv.pos.timeclock;

import dtv.data2.access.IQueryResultInitializer;
import dtv.pos.common.CommonHelper;
import dtv.pos.payroll.PayrollHelper;
import dtv.util.temp.InjectionHammer;
import dtv.xst.query.results.DailyTimecardSummaryResult;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Initializes the daily timecard query summary result.
 */
public class DailyTimecardSummaryInitializer implements IQueryResultInitializer<DailyTimecardSummaryResult> {
    private static final int MILLIS_PER_HOUR = 1000 * 60 * 60;

    @Inject
    private PayrollHelper _payrollHelper;

    @Inject
    private CommonHelper _commonHelper;

    /**
     * Instantiates a new DailyTimecardSummaryInitializer.
     */
    public DailyTimecardSummaryInitializer() {
        // Injection must finish here so that both helpers are set before initialize runs.
        InjectionHammer.forceAtInjectProcessing(this);
    }

    /**{@inheritDoc}*/
    @Override
    public void initialize(DailyTimecardSummaryResult result) {
        BigDecimal duration = result.getDuration();
        // The scale of 2 fixes hours at two decimals, so a duration of 5400000 ms gives 1.50
        // before payroll rounding.
        BigDecimal hrs = duration.divide(BigDecimal.valueOf(MILLIS_PER_HOUR), 2, _commonHelper.getRoundingMethod());
        hrs = _payrollHelper.roundedPayrollHours(hrs);
        result.setHours(hrs);
    }

}
