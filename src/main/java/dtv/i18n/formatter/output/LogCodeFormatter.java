package dtv.i18n.formatter.output;

import java.util.Locale;

/**
 * Writes a code as it is (for logs and exports): the value's text, empty for null.
 */
public class LogCodeFormatter implements IOutputFormatter {
    @Override
    public String format(Object argObject, Locale argLocale) {
        return (argObject == null) ? "" : argObject.toString().trim();
    }
}
