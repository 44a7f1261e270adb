/*
 * Formats and parses dates with SimpleDateFormat, using a pattern looked up by formatter type,
 * context and locale. Before formatting, toDate turns each supported input into a Date. A value it
 * cannot turn into a Date is shown as its own text instead of causing an error.
 */
package dtv.i18n.formatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.time.temporal.TemporalAccessor;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import dtv.i18n.FormatPatternFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;

/**
 * Formats dates and times by the pattern of the formatter type. Takes dates, calendars, times in
 * milliseconds, java.time dates and ISO date texts.
 */
public class DateTimeFormatter extends AbstractFormatter {
    /** Gives the patterns. */
    protected FormatPatternFactory _formatPatternFactory = FormatPatternFactory.getInstance();

    /**
     * Creates the formatter.
     *
     * @param argFormatterType the type
     */
    public DateTimeFormatter(FormatterType argFormatterType) {
        super(argFormatterType);
    }

    @Override
    public String format(Object argObject, OutputContextType argContext, Locale argLocale) {
        Date date = toDate(argObject);
        if (date == null) {
            // A null value gives an empty string; a value toDate cannot convert, such as the text
            // "soon", comes back as its toString.
            return (argObject == null) ? "" : argObject.toString();
        }
        Locale locale = resolveLocale(argContext, argLocale);
        return new SimpleDateFormat(getPattern(argContext, locale), locale).format(date);
    }

    @Override
    public Object parseObject(String argFormattedText, OutputContextType argContext, Locale argLocale)
            throws ParseException {
        // A null or blank text parses to null instead of throwing.
        if (argFormattedText == null || argFormattedText.trim().isEmpty()) {
            return null;
        }
        Locale locale = resolveLocale(argContext, argLocale);
        SimpleDateFormat format = new SimpleDateFormat(getPattern(argContext, locale), locale);
        // Parsing is strict, so a day past the end of its month throws a ParseException instead of
        // rolling over into the next month.
        format.setLenient(false);
        return format.parse(argFormattedText.trim());
    }

    /**
     * Returns the pattern used for a context and locale.
     *
     * @param argContext the context
     * @param argLocale the locale
     * @return the pattern
     */
    protected String getPattern(OutputContextType argContext, Locale argLocale) {
        return _formatPatternFactory.getFormatPattern(getFormatterType(), argContext, argLocale);
    }

    private static Date toDate(Object argObject) {
        if (argObject instanceof Date) {
            return (Date) argObject;
        }
        if (argObject instanceof Calendar) {
            return ((Calendar) argObject).getTime();
        }
        if (argObject instanceof Long) {
            return new Date((Long) argObject);
        }
        if (argObject instanceof LocalDateTime) {
            // java.time values carry no zone, so the JVM's default zone turns them into an
            // instant; a LocalDate becomes the start of its day.
            return Date.from(((LocalDateTime) argObject).atZone(ZoneId.systemDefault()).toInstant());
        }
        if (argObject instanceof LocalDate) {
            return Date.from(((LocalDate) argObject).atStartOfDay(ZoneId.systemDefault()).toInstant());
        }
        if (argObject instanceof String) {
            String text = ((String) argObject).trim();
            try {
                // A text with a time part in ISO local date-time form is tried first.
                TemporalAccessor t = java.time.format.DateTimeFormatter.ISO_LOCAL_DATE_TIME.parse(text);
                return toDate(LocalDateTime.from(t));
            }
            catch (DateTimeParseException ex) {
                try {
                    // Otherwise only the first ten characters are read as an ISO date. A date-time
                    // with a zone suffix, or a date with a space before the time, therefore
                    // becomes midnight of that date and loses its time.
                    return toDate(LocalDate.parse(text.length() > 10 ? text.substring(0, 10) : text));
                }
                catch (DateTimeParseException ex2) {
                    // A text that fits neither form gives null, and format then shows the text
                    // unchanged.
                    return null;
                }
            }
        }
        // Any other type gives null; only Long is read as milliseconds, so an Integer is shown as
        // its number.
        return null;
    }
}
