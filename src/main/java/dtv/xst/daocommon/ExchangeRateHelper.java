package dtv.xst.daocommon;

import dtv.data2.access.DataFactory;
import dtv.i18n.OutputContextType;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Converts amounts between currencies with the stored exchange rates (target units per unit of the
 * local currency). Spring makes one instance to hand in the rate finder.
 */
public class ExchangeRateHelper {

    private static IExchangeRateHelper rateHelper_;

    /** @param argRateHelper the rate finder */
    @Inject
    public void setExchangeRateHelper(IExchangeRateHelper argRateHelper) {
        rateHelper_ = argRateHelper;
    }

    /**
     * Converts an amount in a currency to the local currency, rounding half up.
     * @param argAmount the amount
     * @param argCurrencyId its currency
     * @param argLocalCurrencyId the local currency
     * @param argRetailLocationId the store whose rates apply
     * @return the local amount, with the local currency's digits
     */
    public static BigDecimal getLocalizedAmount(BigDecimal argAmount, String argCurrencyId, String argLocalCurrencyId,
            long argRetailLocationId) {
        return getLocalizedAmount(argAmount, argCurrencyId, argLocalCurrencyId, argRetailLocationId, RoundingMode.HALF_UP);
    }

    /**
     * Converts an amount in a currency to the local currency.
     * @param argAmount the amount
     * @param argCurrencyId its currency
     * @param argLocalCurrencyId the local currency
     * @param argRetailLocationId the store whose rates apply
     * @param argRounding how to round to the local currency's digits
     * @return the local amount (the amount itself when the currencies are the same, null for null)
     */
    public static BigDecimal getLocalizedAmount(BigDecimal argAmount, String argCurrencyId, String argLocalCurrencyId,
            long argRetailLocationId, RoundingMode argRounding) {
        if (argAmount == null || argCurrencyId == null || argCurrencyId.equalsIgnoreCase(argLocalCurrencyId)) {
            return argAmount;
        }
        BigDecimal rate = rateHelper_.getExchangeRate(DataFactory.getPersistenceDefaults().getOrganizationId(),
                argLocalCurrencyId, argCurrencyId, argRetailLocationId);
        if (rate == null || rate.signum() == 0) {
            return argAmount;
        }
        return argAmount.divide(rate, LocaleInfo.currencyFractionDigits(), argRounding);
    }

    /**
     * Describes the exchange rate a tender line was taken at, e.g. "1 USD = 0.85 EUR".
     * @param argLine the tender line
     * @param argCurrencyId the line's tender currency
     * @param argContext where the text goes (the text is the same everywhere)
     * @param argLocale the locale of the text
     * @return the description, or null if the line has no rate or is in the local currency
     */
    public static String getExchangeRateDescription(ITenderLineItem argLine, String argCurrencyId,
            OutputContextType argContext, Locale argLocale) {
        String local = DataFactory.getPersistenceDefaults().getCurrencyId();
        BigDecimal rate = argLine.getExchangeRate();
        if (rate == null || argCurrencyId == null || argCurrencyId.equalsIgnoreCase(local)) {
            return null;
        }
        NumberFormat format = NumberFormat.getNumberInstance((argLocale == null) ? Locale.getDefault() : argLocale);
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(Math.max(2, rate.stripTrailingZeros().scale()));
        return "1 " + local + " = " + format.format(rate) + " " + argCurrencyId;
    }
}
