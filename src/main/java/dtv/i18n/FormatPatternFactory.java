/*
 * Resolves a format pattern in three steps: a formatdisplay entry keyed TYPE.CONTEXT, then one
 * keyed by the type alone, then a built-in default. Each bundle lookup searches the translation
 * paths in turn for the chosen locale. The defaults either read the pattern from the JDK formatter
 * for that locale or return a fixed string.
 */
package dtv.i18n;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Gives the format pattern of a formatter type for a context and locale. The {@code formatdisplay}
 * bundle may set it ({@code TYPE.CONTEXT} or {@code TYPE}); otherwise the locale's own pattern for
 * the type is used.
 */
public class FormatPatternFactory {
    private static final FormatPatternFactory INSTANCE = new FormatPatternFactory();

    /**
     * Returns the shared instance.
     *
     * @return the instance
     */
    public static FormatPatternFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the pattern.
     *
     * @param argType the formatter type
     * @param argContext the context, may be null
     * @param argLocale the locale, null for the context's
     * @return the pattern, null for a type without pattern
     */
    public String getFormatPattern(FormatterType argType, OutputContextType argContext, Locale argLocale) {
        // An explicit locale wins over the one the LocaleManager gives for the context.
        Locale locale = (argLocale == null) ? LocaleManager.getInstance().getLocale(argContext) : argLocale;
        DtvResourceBundle bundle = DtvResourceBundle.getInstance(ResourceType.FORMATDISPLAY.getPropertyKey());
        String[] paths = TranslationPaths.getInstance().getPaths();
        String pattern = null;
        // Without a context only the plain type key is tried; e.g. type DATE_SHORT with a context
        // named RECEIPT tries DATE_SHORT.RECEIPT, then DATE_SHORT.
        if (argContext != null) {
            pattern = bundle.getString(paths, argType.getName() + "." + argContext.getName(), locale);
        }
        if (pattern == null) {
            pattern = bundle.getString(paths, argType.getName(), locale);
        }
        return (pattern == null) ? getDefaultPattern(argType.getName(), locale) : pattern;
    }

    /**
     * Maps type names to defaults. An unknown name gives null, which getFormatPattern returns as
     * is. Date, time and MONEY cases follow the locale; the other cases return the same fixed
     * string for every locale.
     */
    private static String getDefaultPattern(String argType, Locale argLocale) {
        switch (argType) {
            case "DATE_SHORT":
                return datePattern(DateFormat.getDateInstance(DateFormat.SHORT, argLocale));
            case "DATE_MEDIUM":
                return datePattern(DateFormat.getDateInstance(DateFormat.MEDIUM, argLocale));
            case "DATE_LONG":
                return datePattern(DateFormat.getDateInstance(DateFormat.LONG, argLocale));
            case "DATE_FULL":
                return datePattern(DateFormat.getDateInstance(DateFormat.FULL, argLocale));
            case "TIME_SHORT":
                return datePattern(DateFormat.getTimeInstance(DateFormat.SHORT, argLocale));
            case "TIME_MEDIUM":
                return datePattern(DateFormat.getTimeInstance(DateFormat.MEDIUM, argLocale));
            case "DATE_TIME_SHORT":
                return datePattern(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, argLocale));
            case "DATE_TIME_MEDIUM":
                return datePattern(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, argLocale));
            case "DATE_TIME_FULL":
                // DATE_TIME_FULL pairs a full date with a medium time, not a full time.
                return datePattern(DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.MEDIUM, argLocale));
            case "DATE_MONTH_NAME_DAY":
                return "MMMM d";
            case "DATE_EXP_LONG":
                return "MM/yyyy";
            case "DAY_OF_WEEK_LONG":
                return "EEEE";
            case "DAY_OF_WEEK_ORDINAL":
                return "u";
            case "BIRTH_DATE":
                return "MM/dd";
            case "MONEY":
                // The currency pattern is read back from the locale's formatter; the cast throws
                // ClassCastException if that formatter is not a DecimalFormat.
                return ((DecimalFormat) NumberFormat.getCurrencyInstance(argLocale)).toPattern();
            case "BASIC_MONEY":
                return "#,##0.00";
            case "ACCOUNTING":
                return "#,##0.00;(#,##0.00)";
            case "DECIMAL":
                return "#,##0.##";
            case "INTEGER":
                return "#,##0";
            case "PERCENT":
                return "#,##0.#%";
            case "QUANTITY":
                return "#,##0.###";
            case "PHONE":
                return "(###) ###-####";
            default:
                return null;
        }
    }

    /**
     * The cast throws ClassCastException for any DateFormat that is not a SimpleDateFormat.
     */
    private static String datePattern(DateFormat argFormat) {
        return ((SimpleDateFormat) argFormat).toPattern();
    }
}
