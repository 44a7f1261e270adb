/*
 * Decides whether a report should run today by asking the store calendar for the period that
 * contains the transaction date and checking whether that date falls on one chosen boundary of the
 * period. Subclasses supply only the calendar period type and which boundary to compare. isRuleMet
 * is final, so the lookup and comparison always happen the same way. A calendar error is logged
 * and makes the rule fail instead of reaching the caller.
 */
package dtv.pos.reporting.run;

import dtv.pos.framework.reporting.config.ReportRunConfig;
import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.pos.iframework.reporting.IReportRunRule;
import dtv.pos.iframework.security.StationState;
import dtv.pos.storecalendar.IStoreCalendar;
import dtv.pos.storecalendar.StoreCalendarException;
import dtv.util.DateRange;
import dtv.util.DateUtils;
import dtv.util.spring.IgnoreSingletonValidation;

import java.util.Date;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Implement this to create a rule that is only true when today is, say, the first day of the period (month/quarter/year)
 * as configured in the store calendar.
 */
public abstract class AbstractPeriodRunRule implements IReportRunRule {
    private static final Logger logger_ = LogManager.getLogger(AbstractPeriodRunRule.class);

    @Inject protected IStoreCalendar _storeCalendar;
    /**
     * Both providers are resolved through get() on every isRuleMet call, not once at injection.
     */
    @Inject @IgnoreSingletonValidation(justification =
            "This will be accessed from session-bound thread on mobile. The provider will return the appropriate " +
                    "instance.")
    protected Provider<TransDateProvider> _transDateProvider;
    @Inject @IgnoreSingletonValidation(justification =
            "This will be accessed from session-bound thread on mobile. The provider will return the appropriate " +
                    "instance.") protected Provider<StationState> _stationState;


    @Override public final boolean isRuleMet(ReportRunConfig argRunConfig) {
        // The date being tested comes from the transaction date provider. The station's current
        // business date is passed to the calendar separately and is never compared.
        Date businessDate = _transDateProvider.get().getDate();
        DateRange currentPeriod = null;
        try {
            currentPeriod = _storeCalendar.getDateRange(getPeriodType(), businessDate, 0, _stationState.get().getCurrentBusinessDate());
        } catch (StoreCalendarException ex) {
            logger_.error("CAUGHT EXCEPTION", ex);
            // On a calendar failure the report simply does not run for this date.
            return false;
        }
        // Only the transaction date and the boundary picked by the subclass are compared, through
        // DateUtils.isSameDay.
        return DateUtils.isSameDay(businessDate, getCompareEndPoint(currentPeriod));
    }

    /**
     * Receives the range returned by getDateRange and returns the boundary date that must match
     * the transaction date.
     */
    protected abstract Date getCompareEndPoint(DateRange currentPeriod);

    /**
     * Calendar period type code, passed unchanged as the first argument of getDateRange.
     */
    protected abstract int getPeriodType();
}
