/*
 * Formats any value whose text parses as a number into a plain amount, rounded to the configured
 * local currency scale and grouped by the locale's number format.
 */
package dtv.i18n.formatter.output;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

import dtv.i18n.LocaleManager;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;

/**
 * Writes an amount of money with the local currency's number of decimals and the locale's
 * separators, without currency symbol.
 */
public class MoneyFormatter implements IOutputFormatter {
    @Override
    public String format(Object argObject, Locale argLocale) {
        if (argObject == null) {
            return "";
        }
        // A null locale falls back to the locale of the default output context.
        Locale locale = (argLocale == null) ? LocaleManager.getInstance().getLocale(OutputContextType.DEFAULT) : argLocale;
        int scale = ConfigurationMgr.getLocalCurrencyScale();
        // The amount is rounded half up before formatting, so scale 2 turns 1.005 into 1.01; the
        // value's text must parse as a BigDecimal.
        BigDecimal amount = new BigDecimal(argObject.toString()).setScale(scale, RoundingMode.HALF_UP);
        NumberFormat nf = NumberFormat.getNumberInstance(locale);
        nf.setMinimumFractionDigits(scale);
        nf.setMaximumFractionDigits(scale);
        return nf.format(amount);
    }
}
