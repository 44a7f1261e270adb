package dtv.i18n;

import java.text.ParseException;
import java.util.Locale;

/**
 * Turns values into text (and back) for an output context and a locale.
 */
public interface IFormatter {
    /**
     * Formats a value in the locale of the context.
     *
     * @param argObject the value
     * @param argContext the context
     * @return the text
     */
    String format(Object argObject, OutputContextType argContext);

    /**
     * Formats a value.
     *
     * @param argObject the value
     * @param argContext the context
     * @param argLocale the locale, null for the context's
     * @return the text
     */
    String format(Object argObject, OutputContextType argContext, Locale argLocale);

    /**
     * Reads a value from text made by this formatter.
     *
     * @param argFormattedText the text
     * @param argContext the context
     * @param argLocale the locale, null for the context's
     * @return the value
     * @throws ParseException when the text does not fit
     */
    Object parseObject(String argFormattedText, OutputContextType argContext, Locale argLocale)
            throws ParseException;

    /**
     * Returns the locale this formatter uses for a context.
     *
     * @param argContext the context
     * @return the locale
     */
    Locale getLocale(OutputContextType argContext);
}
