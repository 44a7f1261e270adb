package dtv.i18n.formatter.output;

import java.util.Locale;

/**
 * Formats a value for output (receipts, documents, logs) in a locale.
 */
public interface IOutputFormatter {
    /**
     * Formats a value.
     *
     * @param argObject the value
     * @param argLocale the locale, may be null
     * @return the text
     */
    String format(Object argObject, Locale argLocale);
}
