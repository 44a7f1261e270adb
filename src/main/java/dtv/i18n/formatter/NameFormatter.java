package dtv.i18n.formatter;

import java.lang.reflect.Method;
import java.util.Locale;

import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.util.IName;

/**
 * Formats a person's name: "first last" ({@code BASIC_NAME}) or "last, first"
 * ({@code LAST_FIRST_NAME}). Takes an {@link IName}, any object with getFirstName/getLastName or a
 * text "first::last"; anything else gives its own text.
 */
public class NameFormatter extends AbstractFormatter {
    /**
     * Creates the formatter.
     *
     * @param argFormatterType the type
     */
    public NameFormatter(FormatterType argFormatterType) {
        super(argFormatterType);
    }

    @Override
    public String format(Object argObject, OutputContextType argContext, Locale argLocale) {
        if (argObject == null) {
            return "";
        }
        String first;
        String last;
        if (argObject instanceof IName) {
            first = ((IName) argObject).getFirstName();
            last = ((IName) argObject).getLastName();
        }
        else if (argObject instanceof String && ((String) argObject).contains("::")) {
            // a report bean's name, first and last joined by "::" (CustomerListReportBean.getFullName)
            String[] parts = ((String) argObject).split("::", 2);
            first = parts[0];
            last = parts[1];
        }
        else {
            first = getText(argObject, "getFirstName");
            last = getText(argObject, "getLastName");
            if (first == null && last == null) {
                return argObject.toString();
            }
        }
        first = (first == null) ? "" : first.trim();
        last = (last == null) ? "" : last.trim();
        if (getFormatterType() == FormatterType.LAST_FIRST_NAME) {
            return (first.isEmpty() || last.isEmpty()) ? (last + first) : (last + ", " + first);
        }
        return (first + " " + last).trim();
    }

    @Override
    public Object parseObject(String argFormattedText, OutputContextType argContext, Locale argLocale) {
        return argFormattedText;
    }

    private static String getText(Object argObject, String argMethod) {
        try {
            Method m = argObject.getClass().getMethod(argMethod);
            Object value = m.invoke(argObject);
            return (value == null) ? null : value.toString();
        }
        catch (ReflectiveOperationException ex) {
            return null;
        }
    }
}
