/*
 * Fills a payroll date range query result with the store calendar's weekly date range for that
 * result's business date. The calendar is injected, and each result is filled in place when it is
 * initialized.
 */
package dtv.pos.payroll;

import dtv.data2.access.IQueryResultInitializer;
import dtv.pos.storecalendar.IStoreCalendar;
import dtv.xst.query.results.PayrollDateRangeResult;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Computes and sets the weekly date range (PayrollDateRange) textual info for a given business
 * date.<br>
 * 
 */
public class PayrollDateRangeInitializer implements IQueryResultInitializer<PayrollDateRangeResult> {

    private static final Logger logger_ = LogManager.getLogger(PayrollDateRangeInitializer.class);

    @Inject
    private IStoreCalendar _storeCalendar;

    @Override
    public void initialize(PayrollDateRangeResult result) {
        // Any exception is logged and swallowed. The result keeps whatever date range it had
        // before, and result processing carries on.
        try {
            result.setDateRange(_storeCalendar.getWeeklyDateRange(result.getBusinessDate()));
        } catch (Exception ex) {
            logger_.error("CAUGHT EXCEPTION", ex);
        }

    }
}
