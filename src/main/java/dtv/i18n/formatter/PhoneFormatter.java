package dtv.i18n.formatter;

import java.util.Locale;

import dtv.i18n.FormatPatternFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;

/**
 * Formats a phone number: when its digits are as many as the '#' of the pattern (by default
 * "(###) ###-####"), they fill the pattern; any other number stays as it is.
 */
public class PhoneFormatter extends AbstractFormatter {
    /**
     * Creates the formatter.
     *
     * @param argFormatterType the type
     */
    public PhoneFormatter(FormatterType argFormatterType) {
        super(argFormatterType);
    }

    @Override
    public String format(Object argObject, OutputContextType argContext, Locale argLocale) {
        if (argObject == null) {
            return "";
        }
        String text = argObject.toString().trim();
        String digits = text.replaceAll("\\D", "");
        String pattern = FormatPatternFactory.getInstance().getFormatPattern(getFormatterType(), argContext,
                resolveLocale(argContext, argLocale));
        if (pattern == null || pattern.chars().filter(c -> c == '#').count() != digits.length()) {
            return text;
        }
        StringBuilder sb = new StringBuilder();
        int d = 0;
        for (char c : pattern.toCharArray()) {
            sb.append(c == '#' ? digits.charAt(d++) : c);
        }
        return sb.toString();
    }

    @Override
    public Object parseObject(String argFormattedText, OutputContextType argContext, Locale argLocale) {
        return (argFormattedText == null) ? null : argFormattedText.replaceAll("\\D", "");
    }
}
