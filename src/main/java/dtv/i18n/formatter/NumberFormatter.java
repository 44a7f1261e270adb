/*
 * Formats a value to text and parses text back, using a DecimalFormat that makeFormat builds fresh
 * on each call from the formatter type's pattern for the resolved locale. format takes the
 * currency from a Money value and the number and scale from a Quantity, converts the value to a
 * BigDecimal, and then sets the fraction digits. parseObject uses the same pattern with the
 * configured currency and returns a BigDecimal.
 */
package dtv.i18n.formatter;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.Currency;
import java.util.Locale;

import dtv.i18n.FormatPatternFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.util.Money;
import dtv.util.Quantity;

/**
 * Formats numbers (money, decimals, whole numbers, percentages, quantities) by the pattern of the
 * formatter type. Money is shown in its own currency, else in the local currency; a
 * {@link Quantity} with its own number of decimals.
 */
public class NumberFormatter extends AbstractFormatter {
    /**
     * Creates the formatter.
     *
     * @param argFormatterType the type
     */
    public NumberFormatter(FormatterType argFormatterType) {
        super(argFormatterType);
    }

    @Override
    public String format(Object argObject, OutputContextType argContext, Locale argLocale) {
        if (argObject == null) {
            return "";
        }
        // Only Money carries a currency; null here makes makeFormat fall back to the configured
        // currency.
        Currency currency = (argObject instanceof Money) ? ((Money) argObject).getCurrency() : null;
        Object value = (argObject instanceof Quantity) ? ((Quantity) argObject).getQuantity() : argObject;
        BigDecimal number;
        try {
            // Any value that is not a BigDecimal goes through its text, so Integer 5 becomes 5 and
            // the String " 2.50 " becomes 2.50 after the trim.
            number = (value instanceof BigDecimal) ? (BigDecimal) value : new BigDecimal(value.toString().trim());
        }
        catch (NumberFormatException ex) {
            // Text that is not a number comes back unformatted instead of failing.
            return value.toString();
        }
        DecimalFormat format = makeFormat(argContext, argLocale, currency);
        // The Quantity's scale overrides the digits set by the pattern and by makeFormat, so scale
        // 3 shows 2 as "2.000"; a negative scale is clamped to 0.
        if (argObject instanceof Quantity) {
            int scale = Math.max(0, ((Quantity) argObject).getScale());
            format.setMinimumFractionDigits(scale);
            format.setMaximumFractionDigits(scale);
        }
        return format.format(number);
    }

    @Override
    public Object parseObject(String argFormattedText, OutputContextType argContext, Locale argLocale)
            throws ParseException {
        if (argFormattedText == null || argFormattedText.trim().isEmpty()) {
            return null;
        }
        // No currency is given here, so currency signs in the pattern are read as the configured
        // currency.
        DecimalFormat format = makeFormat(argContext, argLocale, null);
        // This makes parse return a BigDecimal instead of a Long or Double, which keeps exact
        // decimal digits.
        format.setParseBigDecimal(true);
        return format.parse(argFormattedText.trim());
    }

    private DecimalFormat makeFormat(OutputContextType argContext, Locale argLocale, Currency argCurrency) {
        Locale locale = resolveLocale(argContext, argLocale);
        String pattern = FormatPatternFactory.getInstance().getFormatPattern(getFormatterType(), argContext, locale);
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(locale);
        Currency currency = (argCurrency == null) ? ConfigurationMgr.getCurrency() : argCurrency;
        // The currency set on the symbols decides which sign or code the pattern's currency
        // characters print.
        symbols.setCurrency(currency);
        DecimalFormat format = new DecimalFormat(pattern, symbols);
        String name = getFormatterType().getName();
        // Only these three type names get fixed decimals: for a currency with 2 default digits, 5
        // shows as "5.00"; Currency returns -1 for pseudo-currencies, which is clamped to 0.
        if ("MONEY".equals(name) || "BASIC_MONEY".equals(name) || "ACCOUNTING".equals(name)) {
            int digits = Math.max(0, currency.getDefaultFractionDigits());
            format.setMinimumFractionDigits(digits);
            format.setMaximumFractionDigits(digits);
        }
        return format;
    }
}
