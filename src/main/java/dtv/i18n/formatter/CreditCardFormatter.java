package dtv.i18n.formatter;

import java.util.Locale;

import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.util.crypto.EncString;

/**
 * Masks a sensitive number (card, social security number): every letter or digit but the last
 * four becomes '*'; separators stay.
 */
public class CreditCardFormatter extends AbstractFormatter implements IOutputFormatter {
    /** The number of characters left visible at the end. */
    public static final int VISIBLE_CHARS = 4;

    /** Creates the formatter. */
    public CreditCardFormatter() {
        super(FormatterType.forName("CreditCard"));
    }

    /**
     * Creates the formatter.
     *
     * @param argFormatterType the type
     */
    public CreditCardFormatter(FormatterType argFormatterType) {
        super(argFormatterType);
    }

    @Override
    public String format(Object argObject, Locale argLocale) {
        if (argObject == null) {
            return "";
        }
        String text = EncString.getSensitiveData(argObject);
        int visibleFrom = 0;
        int seen = 0;
        for (int i = text.length() - 1; i >= 0; i--) {
            if (Character.isLetterOrDigit(text.charAt(i)) && ++seen == VISIBLE_CHARS) {
                visibleFrom = i;
                break;
            }
        }
        if (seen < VISIBLE_CHARS) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            sb.append(i < visibleFrom && Character.isLetterOrDigit(c) ? '*' : c);
        }
        return sb.toString();
    }

    @Override
    public String format(Object argObject, OutputContextType argContext, Locale argLocale) {
        return format(argObject, argLocale);
    }

    @Override
    public Object parseObject(String argFormattedText, OutputContextType argContext, Locale argLocale) {
        return argFormattedText;
    }
}
