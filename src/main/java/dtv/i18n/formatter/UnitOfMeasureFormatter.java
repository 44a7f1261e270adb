package dtv.i18n.formatter;

import java.util.Locale;

import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.i18n.TranslationHelper;
import dtv.util.UnitPrice;

/**
 * Formats units of measure: the name ({@code UNIT_OF_MEASURE_NAME}, key {@code _uomName<code>}),
 * the symbol per unit ({@code UNIT_OF_MEASURE_SYMBOL_PER_UNIT}, "/" and key
 * {@code _uomSymbol<code>}) and a price per unit ({@code UNIT_PRICE}, money and symbol per unit).
 * A code without translation shows as the code.
 */
public class UnitOfMeasureFormatter extends AbstractFormatter {
    /**
     * Creates the formatter.
     *
     * @param argFormatterType the type
     */
    public UnitOfMeasureFormatter(FormatterType argFormatterType) {
        super(argFormatterType);
    }

    @Override
    public String format(Object argObject, OutputContextType argContext, Locale argLocale) {
        if (argObject == null) {
            return "";
        }
        Locale locale = resolveLocale(argContext, argLocale);
        if (argObject instanceof UnitPrice) {
            UnitPrice price = (UnitPrice) argObject;
            String money = FormatterFactory.getInstance().getMoneyFormatter().format(price.getPrice(), argContext, locale);
            return (price.getUnitOfMeasureCode() == null) ? money : money + perUnit(price.getUnitOfMeasureCode(), locale);
        }
        String code = argObject.toString();
        if (getFormatterType() == FormatterType.UNIT_OF_MEASURE_NAME) {
            return translate("_uomName", code, locale);
        }
        return perUnit(code, locale);
    }

    @Override
    public Object parseObject(String argFormattedText, OutputContextType argContext, Locale argLocale) {
        return argFormattedText;
    }

    private static String perUnit(String argCode, Locale argLocale) {
        return "/" + translate("_uomSymbol", argCode, argLocale);
    }

    private static String translate(String argPrefix, String argCode, Locale argLocale) {
        String text = TranslationHelper.translate(argLocale, argPrefix + argCode);
        return text.startsWith(TranslationHelper.MISSING_PREFIX) ? argCode : text;
    }
}
