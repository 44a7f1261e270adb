/*
 * Turns text typed into a Swing formatted field into a Date and back, using a SimpleDateFormat
 * built on each call from the pattern and a locale. The parameter requiredParts decides whether
 * the year may be left out: when it lacks "y", typed text no longer than the pattern without its
 * year is parsed by that shorter pattern. Setting the parameter drops the cached DtvDateFilter, so
 * the next getDocumentFilter call builds a new one with the new required parts.
 */
package dtv.pos.ui.text.formatter;

import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

import javax.swing.text.DefaultFormatter;
import javax.swing.text.DocumentFilter;

/**
 * Formats date input by a date pattern (e.g. MM/dd/yyyy). The parameter requiredParts names the
 * pattern letters that must be entered (by default day, month and year: "dMy").
 */
public class DtvDateFormatter extends DefaultFormatter implements IDtvTextFormatter {
    private static final long serialVersionUID = 1L;

    private final IFormatter _formatter;
    private final String _formatPattern;
    /** The pattern letters that must be entered. */
    protected String requiredParts_ = "dMy";
    private DtvDateFilter _filter;

    /**
     * @param argFormatter gives the locale
     * @param argFormatPattern the date pattern
     */
    public DtvDateFormatter(IFormatter argFormatter, String argFormatPattern) {
        _formatter = argFormatter;
        _formatPattern = argFormatPattern;
        // Typing inserts rather than overwrites, and the value is committed only on an explicit
        // commit such as focus loss, not on each edit, since a half-typed date would not parse.
        setOverwriteMode(false);
        setCommitsOnValidEdit(false);
        setValueClass(Date.class);
    }

    /** @return the locale of the dates */
    protected Locale getLocale() {
        // A missing formatter or a null view locale both fall back to the JVM default locale.
        Locale locale = (_formatter == null) ? null : _formatter.getLocale(OutputContextType.VIEW);
        return (locale == null) ? Locale.getDefault() : locale;
    }

    /** @return the date pattern */
    protected String getFormatPattern() {
        return _formatPattern;
    }

    /** {@inheritDoc} */
    @Override
    public void setParameter(String argName, Object argValue) {
        if ("requiredParts".equalsIgnoreCase(argName)) {
            // Other names are ignored, and clearing the filter makes getDocumentFilter rebuild it
            // with these parts.
            requiredParts_ = argValue.toString().trim();
            _filter = null;
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setParameters(Properties argParameters) {
        for (String name : argParameters.stringPropertyNames()) {
            setParameter(name, argParameters.getProperty(name));
        }
    }

    private String enteredPattern() {
        String pattern = getFormatPattern();
        if (!requiredParts_.contains("y")) {
            // Strips a trailing year with its separators, then a leading one: "MM/dd/yyyy" becomes
            // "MM/dd" and "yyyy-MM-dd" becomes "MM-dd".
            pattern = pattern.replaceAll("[^dM]*y+[^dM]*$", "").replaceAll("^y+[^dM]*", "");
        }
        return pattern;
    }

    @Override
    public Object stringToValue(String argText) throws ParseException {
        if (argText == null || argText.trim().isEmpty()) {
            return null;
        }
        String text = argText.trim();
        // Example with requiredParts "dM" and pattern "MM/dd/yyyy": "12/25" has 5 characters, no
        // more than "MM/dd", so it is parsed by "MM/dd", while "12/25/2020" is too long and uses
        // the full pattern. When the year is required, both patterns are equal and the full one is
        // always used.
        String pattern = (text.length() <= enteredPattern().length() && !enteredPattern().equals(getFormatPattern()))
                ? enteredPattern() : getFormatPattern();
        SimpleDateFormat df = new SimpleDateFormat(pattern, getLocale());
        // Non-lenient parsing turns out-of-range values such as month 13 into a ParseException
        // instead of rolling them over.
        df.setLenient(false);
        return df.parse(text);
    }

    @Override
    public String valueToString(Object argValue) throws ParseException {
        if (argValue == null) {
            return "";
        }
        // Output always uses the full pattern, and a value that is not a Date throws
        // ClassCastException.
        return new SimpleDateFormat(getFormatPattern(), getLocale()).format((Date) argValue);
    }

    @Override
    protected DocumentFilter getDocumentFilter() {
        if (_filter == null) {
            _filter = new DtvDateFilter(this, getLocale(), getFormatPattern());
            _filter.setRequiredParts(requiredParts_);
        }
        return _filter;
    }
}
