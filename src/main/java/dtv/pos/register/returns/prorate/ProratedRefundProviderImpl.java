package dtv.pos.register.returns.prorate;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.common.CommonHelper;
import dtv.pos.common.SysConfigAccessor;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.IRefundSchedule;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Default implementation of {@link IProratedRefundProvider}.
 * 
 * 
 */
public class ProratedRefundProviderImpl implements IProratedRefundProvider {

    private static final Logger _logger = LogManager.getLogger(ProratedRefundProviderImpl.class);

    private static final IQueryKey<IRefundSchedule> _refundProrationScheduleQuery
            = new QueryKey("REFUND_SCHEDULES", IRefundSchedule.class);

    @Inject
    private CommonHelper _commonHelper;

    @Inject
    private SysConfigAccessor _sysConfig;

    
// -----------------------------------------------------------------------------
    @Override
    public ProratedRefundData getRefundData(IItem argItem,
            Date argReturnDate,
            Date argPurchaseDate,
            BigDecimal argPurchasePrice) {
        ProratedRefundData refundData = null;

        // Without a schedule no refund data is built, and null is returned.
        IRefundSchedule schedule = getRefundSchedule(argItem, argReturnDate);

        if (schedule != null) {
            // An unrecognised or null configured unit falls back to DAY.
            TimeUnits timeUnit = TimeUnits.convert(_sysConfig.getRefundProrationTimeUnit());
            // Clearing the time of day means only calendar dates count toward elapsed time.
            Date purchaseDate = DateUtils.clearTime(argPurchaseDate);
            Date returnDate = DateUtils.clearTime(argReturnDate);
            // The full-refund test runs before the no-refund test. When both limits are equal, a
            // return exactly at that limit gets a full refund.
            BigDecimal refundAmount = null;
            // Elapsed time is always counted in whole days first, then divided down to the
            // configured unit.
            int daysSincePurchase = TimeUnits.DAY.unitsSince(returnDate, purchaseDate);
            // Truncates; for example, 59 days in MONTH units is 1.
            int unitsSincePurchase = getUnitsSincePurchase(timeUnit, daysSincePurchase);

            // What type of refund do we have?
            if (isInFullRefundTime(unitsSincePurchase, schedule)) {
                // this is a full refund
                refundAmount = argPurchasePrice;
            } else if (isInNoRefundTime(unitsSincePurchase, schedule)) {
                // no refund
                refundAmount = BigDecimal.ZERO;
            } else {
                // prorated, calculate new refund amount
                refundAmount = prorateRefundAmount(schedule, unitsSincePurchase, argPurchasePrice);
            }

            // Construct refund data
            refundData = new ProratedRefundData(argPurchasePrice, refundAmount, getMaximumFullRefundTime(schedule),
                    getMinimumNoRefundTime(schedule), unitsSincePurchase,
                    timeUnit._calendarField, false);
        }

        return refundData;
    }

    
// -----------------------------------------------------------------------------
    /**
     * Retrieves the refund schedule for {@code argItem} and {@code argReturnDate}.
     * 
     * @param argItem
     *            the item to get the refund schedule for
     * @param argReturnDate
     *            the date on which the item is being returned
     * @return the refund schedule for {@code argItem} and {@code argReturnDate} , or {@code null} if not found
     */
    @Override
    public IRefundSchedule getRefundSchedule(IItem argItem,
            Date argReturnDate) {
        List<? extends IRefundSchedule> results = getQueryResults(argItem, argReturnDate);

        // When several schedules match, only the first result is used.
        return results.isEmpty() ? null : results.get(0);
    }

    
// -----------------------------------------------------------------------------
    /**
     * Returns the maximum full refund time, never less than zero.
     * 
     * @param argSchedule
     *            the schedule to get the time from
     * @return the maximum full refund time for {@code argSchedule}
     */
    protected int getMaximumFullRefundTime(IRefundSchedule argSchedule) {
        // A negative schedule value is treated as zero, so a return within the first unit still
        // gets a full refund.
        return Math.max(0, argSchedule.getMaximumFullRefundTime());
    }

    
// -----------------------------------------------------------------------------
    /**
     * Returns the minimum no refund time, never less than the schedule's maximum full refund time.
     * 
     * @param argSchedule
     *            the schedule to get the time from
     * @return the minimum no refund time for {@code argSchedule}
     */
    protected int getMinimumNoRefundTime(IRefundSchedule argSchedule) {
        // Keeps the no-refund limit from starting before full refunds end. For example, full 10
        // and no-refund 5 gives 10, leaving no prorated window.
        return Math.max(argSchedule.getMinimumNoRefundTime(), argSchedule.getMaximumFullRefundTime());
    }

    
// -----------------------------------------------------------------------------
    /**
     * Queries for all {@link IRefundSchedule}s for {@code argItem} that apply to {@code argEffectiveDate}.
     * 
     * @param argItem
     *            the item to get the refund schedules for
     * @param argEffectiveDate
     *            the business date the schedules must apply to
     * @return a non-null, possibly empty {@code List}
     */
    protected List<? extends IRefundSchedule> getQueryResults(IItem argItem, Date argEffectiveDate) {
        Map<String, Object> params = new HashMap<>();
        params.put("argItemId", argItem.getItemId());
        params.put("argBusinessDate", argEffectiveDate);

        return DataFactory.getObjectByQueryNoThrow(_refundProrationScheduleQuery, params);
    }

    
// -----------------------------------------------------------------------------
    /**
     * Given a {@link TimeUnits} and a number of days, determines how many units have elapsed.
     * 
     * @param argTimeUnit
     *            time unit to use
     * @param argDaysSincePurchase
     *            days since purchase
     * @return units of time since purchase date
     */
    protected int getUnitsSincePurchase(TimeUnits argTimeUnit, int argDaysSincePurchase) {
        // Integer division; partial units are dropped.
        return argTimeUnit.fromDays(argDaysSincePurchase);
    }

    
// -----------------------------------------------------------------------------
    /**
     * Is {@code argUnitsSincePurchase} within the full refund time?
     * 
     * @param argUnitsSincePurchase
     *            the time to check
     * @param argSchedule
     *            the {@link IRefundSchedule} to use
     * @return true if {@code argUnitsSincePurchase} is within the full refund time, false otherwise
     */
    protected boolean isInFullRefundTime(int argUnitsSincePurchase, IRefundSchedule argSchedule) {
        // Inclusive: a return exactly at the limit gets a full refund.
        return argUnitsSincePurchase <= getMaximumFullRefundTime(argSchedule);
    }

    
// -----------------------------------------------------------------------------
    /**
     * Is {@code argUnitsSincePurchase} within the no refund time?
     * 
     * @param argUnitsSincePurchase
     *            the time to check
     * @param argSchedule
     *            the {@link IRefundSchedule} to use
     * @return true if {@code argUnitsSincePurchase} is within the no refund time, false otherwise
     */
    protected boolean isInNoRefundTime(int argUnitsSincePurchase, IRefundSchedule argSchedule) {
        // Inclusive: a return exactly at the limit gets nothing.
        return argUnitsSincePurchase >= getMinimumNoRefundTime(argSchedule);
    }

    
// -----------------------------------------------------------------------------
    /**
     * Calculates the amount of a prorated refund.
     * 
     * @param argSchedule
     *            the {@link IRefundSchedule} to use
     * @param argUnitsSincePurchase
     *            the units of time elapsed since the purchase
     * @param argPurchasePrice
     *            the original purchase price
     * @return the refund amount
     */
    protected BigDecimal prorateRefundAmount(IRefundSchedule argSchedule, int argUnitsSincePurchase,
            BigDecimal argPurchasePrice) {
        BigDecimal unitsSincePurchase = BigDecimal.valueOf(argUnitsSincePurchase);
        BigDecimal minNoRefundTime = BigDecimal.valueOf(getMinimumNoRefundTime(argSchedule));
        // This is only reached when units > max full refund time >= 0 and units < min no-refund
        // time, so the divisor is at least 2. Example: 3 of 12 units gives 0.250000; on 100.00
        // that refunds 75.00. 1 of 3 gives 0.333333, i.e. 66.666667 before currency rounding.
        BigDecimal timeFraction = unitsSincePurchase.divide(minNoRefundTime, 6, RoundingMode.HALF_UP);
        // The price's sign carries through to the refund amount.
        BigDecimal proratedRefundAmount = argPurchasePrice.subtract(argPurchasePrice.multiply(timeFraction));
        
        return _commonHelper.roundCurrency(proratedRefundAmount);
    }

    /**
     * Various units of time used for prorated refund calculations.
     * 
     * 
     */
    protected enum TimeUnits {
        
        /**
         * Day factors are fixed: a month counts as 30 days and a year as 365.
         */
        DAY(1, CalendarField.DAY),
        WEEK(7, CalendarField.WEEK),
        MONTH(30, CalendarField.MONTH),
        YEAR(365, CalendarField.YEAR);

        /**
         * Case-insensitive. Any failure, including a null argument, logs and returns DAY.
         */
        public static TimeUnits convert(String argTimeUnits) {
            try {
                return valueOf(argTimeUnits.toUpperCase());
            } catch (Exception ex) {
                _logger.warn("[" + argTimeUnits + "] is an unsupported time unit.  Defaulting to DAY: " + ex);
                return DAY;
            }
        }

        private final int _dayFactor;

        private final CalendarField _calendarField;

        private TimeUnits(int argDayFactor, CalendarField argCalendarField) {
            _dayFactor = argDayFactor;
            _calendarField = argCalendarField;
        }

        public int fromDays(int argDays) {
            // Integer division truncates toward zero.
            return argDays / _dayFactor;
        }

        public int toDays(int argUnits) {
            return argUnits * _dayFactor;
        }

        /**
         * Measured in this constant's calendar field, not via the day factor.
         */
        public int unitsSince(Date argPurchaseDate, Date argReturnDate) {
            return (int) DateUtils.dateDiff(_calendarField, argPurchaseDate, argReturnDate);
        }

    }

}
