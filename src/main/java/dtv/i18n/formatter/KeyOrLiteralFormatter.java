package dtv.i18n.formatter;

import java.util.Locale;

import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.i18n.TranslationHelper;

/**
 * Translates a text that is a translation key (starts with "_"); any other text stays as it is.
 */
public class KeyOrLiteralFormatter extends AbstractFormatter {
    /**
     * Creates the formatter.
     *
     * @param argFormatterType the type
     */
    public KeyOrLiteralFormatter(FormatterType argFormatterType) {
        super(argFormatterType);
    }

    @Override
    public String format(Object argObject, OutputContextType argContext, Locale argLocale) {
        if (argObject == null) {
            return "";
        }
        String text = argObject.toString();
        if (TranslationHelper.getInstance().isTranslationKey(text)) {
            return TranslationHelper.translate(resolveLocale(argContext, argLocale), text);
        }
        return text;
    }

    @Override
    public Object parseObject(String argFormattedText, OutputContextType argContext, Locale argLocale) {
        return argFormattedText;
    }
}
