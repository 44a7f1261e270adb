package dtv.i18n;

import java.util.Locale;

/**
 * A value that turns into text for an output context and a locale: a literal, a translation key, a
 * number or date to format, or a combination of these.
 */
public interface IFormattable {
    /** A formattable that always gives the empty text. */
    IFormattable EMPTY = new dtv.i18n.formattable.LiteralFormattable("");

    /**
     * Returns the locale set on this formattable, or null when the context decides.
     *
     * @return the locale
     */
    Locale getLocale();

    /**
     * Returns the data this formattable formats.
     *
     * @return the raw data
     */
    Object getUnformattedData();

    /**
     * Tells whether the formatted text never changes with context and locale, so a caller may keep
     * it.
     *
     * @return true when the text is fixed
     */
    boolean isFormattingOptimizable();

    /**
     * Sets the locale used by this formattable.
     *
     * @param argLocale the locale, null to use the context's locale
     */
    void setLocale(Locale argLocale);

    /**
     * Formats for a context.
     *
     * @param argContext the output context
     * @return the text
     */
    String toString(OutputContextType argContext);

    /**
     * Formats for a context and locale.
     *
     * @param argContext the output context
     * @param argLocale the locale
     * @return the text
     */
    String toString(OutputContextType argContext, Locale argLocale);

    /**
     * Formats for a context and locale, for a target (e.g. a receipt being built).
     *
     * @param argContext the output context
     * @param argLocale the locale
     * @param argTarget the target, may be null
     * @return the text
     */
    String toString(OutputContextType argContext, Locale argLocale, Object argTarget);

    /**
     * Formats for a context, for a target.
     *
     * @param argContext the output context
     * @param argTarget the target, may be null
     * @return the text
     */
    String toString(OutputContextType argContext, Object argTarget);
}
