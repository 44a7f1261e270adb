package dtv.pos.register.tax;

import dtv.pos.framework.tax.ITaxRuleDTO;
import dtv.xst.cleandto.tax.TaxRateRule;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

/**
 * Tells whether a tax rate rule applies to a taxable amount (its minimum and maximum taxable
 * amounts) or at a moment (its effective and expiration dates and its daily time window).
 */
public final class TaxRateRuleHelper {

    private TaxRateRuleHelper() {
    }

    /**
     * @param argRule a rate rule
     * @param argTaxableAmount a taxable amount
     * @return whether the rule applies to the amount
     */
    public static boolean doesTaxRuleApply(ITaxRuleDTO argRule, BigDecimal argTaxableAmount) {
        return appliesToAmount(argRule.getBreakPointTypeCode(), argRule.getTaxRateMinTaxableAmount(),
                argRule.getTaxRateMaxTaxableAmount(), argTaxableAmount);
    }

    /**
     * @param argRule a rate rule
     * @param argTaxableAmount a taxable amount
     * @return whether the rule applies to the amount
     */
    public static boolean doesTaxRuleApply(TaxRateRule argRule, BigDecimal argTaxableAmount) {
        return appliesToAmount(argRule.getBreakPointTypeCode(), argRule.getTaxRateMinTaxableAmount(),
                argRule.getTaxRateMaxTaxableAmount(), argTaxableAmount);
    }

    /**
     * @param argRule a rate rule
     * @param argDate a moment
     * @return whether the rule is in effect at the moment
     */
    public static boolean doesTaxRuleApply(ITaxRuleDTO argRule, Date argDate) {
        return appliesAt(argRule.getEffectiveDatetimestamp(), argRule.getExpirationDatetimestamp(),
                argRule.getDailyStartTimeDao(), argRule.getDailyEndTimeDao(), argDate);
    }

    /**
     * @param argRule a rate rule
     * @param argDate a moment
     * @return whether the rule is in effect at the moment
     */
    public static boolean doesTaxRuleApply(TaxRateRule argRule, Date argDate) {
        return appliesAt(argRule.getEffectiveDatetimestamp(), argRule.getExpirationDatetimestamp(),
                argRule.getDailyStartTimeDao(), argRule.getDailyEndTimeDao(), argDate);
    }

    /**
     * A FULL rule applies to amounts from its minimum up to its maximum; a PART rule taxes the
     * part above its minimum, so it applies to every amount beyond the minimum. Amounts are
     * compared by magnitude (returns are negative); a missing bound is open.
     */
    private static boolean appliesToAmount(String argBreakPointTypeCode, BigDecimal argMin, BigDecimal argMax,
            BigDecimal argAmount) {
        BigDecimal amount = (argAmount == null) ? BigDecimal.ZERO : argAmount.abs();
        if (TaxBreakPointType.PART.toString().equals(argBreakPointTypeCode)) {
            return (argMin == null) || amount.compareTo(argMin) > 0;
        }
        return ((argMin == null) || amount.compareTo(argMin) >= 0) && ((argMax == null) || amount.compareTo(argMax) <= 0);
    }

    /**
     * In effect from the effective date up to (not including) the expiration date, and within the
     * daily window when one is set (a window whose end is before its start runs over midnight).
     */
    private static boolean appliesAt(Date argEffective, Date argExpiration, Date argDailyStart, Date argDailyEnd,
            Date argDate) {
        if (argDate == null) {
            return true;
        }
        if ((argEffective != null && argDate.before(argEffective))
                || (argExpiration != null && !argDate.before(argExpiration))) {
            return false;
        }
        if (argDailyStart == null || argDailyEnd == null) {
            return true;
        }
        int time = timeOfDay(argDate);
        int start = timeOfDay(argDailyStart);
        int end = timeOfDay(argDailyEnd);
        return (start <= end) ? (time >= start && time <= end) : (time >= start || time <= end);
    }

    private static int timeOfDay(Date argDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(argDate);
        return ((cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE)) * 60 + cal.get(Calendar.SECOND)) * 1000
                + cal.get(Calendar.MILLISECOND);
    }
}
