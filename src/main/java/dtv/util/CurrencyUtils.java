package dtv.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Currency;

/**
 * Helpers for currencies.
 */
public final class CurrencyUtils {
    private CurrencyUtils() {
    }

    /**
     * @param argCurrencyId an ISO 4217 code (USD...)
     * @return the currency
     */
    public static Currency getCurrency(String argCurrencyId) {
        return Currency.getInstance(argCurrencyId.trim().toUpperCase());
    }

    /**
     * Rounds an amount down to a multiple of a factor (e.g. to whole 5.00 for a pickup); a null or
     * zero factor leaves it as it is.
     *
     * @param argAmount the amount
     * @param argFactor the factor
     * @return the rounded amount
     */
    public static BigDecimal round(BigDecimal argAmount, BigDecimal argFactor) {
        return NumberUtils.roundTo(argAmount, argFactor, RoundingMode.DOWN);
    }
}
