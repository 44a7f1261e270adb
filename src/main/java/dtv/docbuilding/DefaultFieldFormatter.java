package dtv.docbuilding;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.i18n.TranslationHelper;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.util.Quantity;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats field values by a named kind: MONEY (two decimals), QUANTITY, PERCENT (of a fraction), DATE, TIME, DATETIME;
 * without a kind, dates are short dates, numbers keep their scale and anything else is its text.
 * Formattables and translation keys are translated for the receipt; a quantity prints as its
 * number. The kind CODE:List (e.g. CODE:CustomerAccountStateType) prints a code by its translation "_List_code"
 * where there is one.
 */
public class DefaultFieldFormatter implements IOutputFormatter {

    /** The prefix of the kind CODE:List. */
    public static final String CODE_KIND = "CODE:";

    private final String _kind;
    private final String _codeList;

    /** @param argKind the kind of value; may be null */
    public DefaultFieldFormatter(String argKind) {
        _kind = (argKind == null) ? "" : argKind.trim().toUpperCase();
        _codeList = _kind.startsWith(CODE_KIND) ? argKind.trim().substring(CODE_KIND.length()) : null;
    }

    /** {@inheritDoc} */
    @Override
    public String format(Object argValue, Locale argLocale) {
        if (argValue == null) {
            return "";
        }
        Locale locale = (argLocale == null) ? Locale.getDefault() : argLocale;
        if (_codeList != null) {
            String text = TranslationHelper.translate(locale, "_" + _codeList + "_" + argValue);
            return text.startsWith(TranslationHelper.MISSING_PREFIX) ? argValue.toString() : text;
        }
        if (argValue instanceof String && TranslationHelper.getInstance().isTranslationKey((String) argValue)) {
            return format(FormattableFactory.getInstance().getSimpleFormattable(argValue), argLocale);
        }
        if (argValue instanceof IFormattable) {
            IFormattable f = (IFormattable) argValue;
            return (argLocale == null) ? f.toString(OutputContextType.RECEIPT)
                    : f.toString(OutputContextType.RECEIPT, argLocale);
        }
        if (argValue instanceof Quantity) {
            return new DefaultFieldFormatter("QUANTITY").format(((Quantity) argValue).getQuantity(), argLocale);
        }
        if (argValue instanceof Date) {
            Date date = (Date) argValue;
            switch (_kind) {
                case "TIME":
                    return DateFormat.getTimeInstance(DateFormat.SHORT, locale).format(date);
                case "DATETIME":
                    return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale).format(date);
                default:
                    return DateFormat.getDateInstance(DateFormat.SHORT, locale).format(date);
            }
        }
        if (argValue instanceof Number) {
            BigDecimal value = new BigDecimal(argValue.toString());
            NumberFormat nf = NumberFormat.getNumberInstance(locale);
            if ("MONEY".equals(_kind)) {
                nf.setMinimumFractionDigits(2);
                nf.setMaximumFractionDigits(2);
            }
            else if ("QUANTITY".equals(_kind)) {
                value = value.stripTrailingZeros();
                nf.setMaximumFractionDigits(Math.max(0, value.scale()));
            }
            else if ("PERCENT".equals(_kind)) {
                // a fraction (0.1) printed as its percent (10%)
                value = value.movePointRight(2).stripTrailingZeros();
                nf.setMaximumFractionDigits(Math.max(0, value.scale()));
                return nf.format(value) + "%";
            }
            else {
                nf.setMinimumFractionDigits(Math.max(0, value.scale()));
                nf.setMaximumFractionDigits(Math.max(0, value.scale()));
            }
            return nf.format(value);
        }
        return argValue.toString();
    }
}
