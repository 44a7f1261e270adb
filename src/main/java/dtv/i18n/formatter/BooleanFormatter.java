/*
 * Shows a Boolean, or a text holding one, as the translated yes or no word. Parsing checks whether
 * a text is the translated yes.
 */
package dtv.i18n.formatter;

import java.util.Locale;

import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.i18n.TranslationHelper;

/**
 * Formats a yes/no value as the translated word ({@code _yes} / {@code _no}).
 */
public class BooleanFormatter extends AbstractFormatter {
    /**
     * Creates the formatter.
     *
     * @param argFormatterType the type
     */
    public BooleanFormatter(FormatterType argFormatterType) {
        super(argFormatterType);
    }

    @Override
    public String format(Object argObject, OutputContextType argContext, Locale argLocale) {
        if (argObject == null) {
            return "";
        }
        // A value that is not a Boolean goes through parseBoolean on its trimmed text, so only
        // "true" in any letter case counts as true. "yes" and "1" come out as no.
        boolean value = (argObject instanceof Boolean) ? (Boolean) argObject : Boolean.parseBoolean(argObject.toString().trim());
        return TranslationHelper.translate(resolveLocale(argContext, argLocale), value ? "_yes" : "_no");
    }

    @Override
    public Object parseObject(String argFormattedText, OutputContextType argContext, Locale argLocale) {
        // Gives true only when the text equals the translated yes for the same context and locale,
        // ignoring case; any other text, null included, gives false.
        return Boolean.valueOf(format(Boolean.TRUE, argContext, argLocale).equalsIgnoreCase(argFormattedText));
    }
}
