package dtv.i18n.formatter;

import java.util.Locale;

import dtv.i18n.DtvResourceBundle;
import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.i18n.ResourceType;
import dtv.i18n.TranslationHelper;
import dtv.i18n.TranslationPaths;

/**
 * Translates a text that is a translation key (starts with "_"); a code key (starts with "+", e.g.
 * "+MERCHLEVEL1") is translated where the bundle holds it; any other text stays as it is.
 */
public class KeyOrLiteralFormatter extends AbstractFormatter {
    /** The start of a code key, whose text is its translation where there is one, else itself. */
    private static final String CODE_KEY_PREFIX = "+";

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
        if (text.length() > 1 && text.startsWith(CODE_KEY_PREFIX)) {
            String translation = DtvResourceBundle.getInstance(ResourceType.TRANSLATIONS.getPropertyKey())
                    .getString(TranslationPaths.getInstance().getPaths(), text, resolveLocale(argContext, argLocale));
            return (translation == null) ? text : translation;
        }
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
