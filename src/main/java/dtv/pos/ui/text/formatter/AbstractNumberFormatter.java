/*
 * Turns typed text into a BigDecimal and back, using a DecimalFormat rebuilt on each call from the
 * pattern, the locale of the given formatter and the current digit limits. Named parameters change
 * those limits and the allowed range. A document filter built from the locale's separator, minus
 * and grouping characters blocks any edit whose resulting text breaks the digit limits.
 * stringToValue then rejects text that does not parse in full or falls outside the range.
 */
package dtv.pos.ui.text.formatter;

import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Locale;
import java.util.Properties;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DocumentFilter;

/**
 * Formats number input as BigDecimal by a decimal pattern, within the parameters
 * maximumIntegerDigits, maximumFractionalDigits, minimumAllowedValue and maximumAllowedValue.
 */
public abstract class AbstractNumberFormatter extends DefaultFormatter implements IDtvTextFormatter {
    private static final long serialVersionUID = 1L;

    private final IFormatter _formatter;
    private final String _pattern;
    /**
     * The defaults of 15 integer and 4 fraction digits hold until setParameter changes them; both
     * the filter and the DecimalFormat read them.
     */
    private int _maxIntegerDigits = 15;
    private int _maxFractionDigits = 4;
    /**
     * A null bound means there is no limit on that side.
     */
    private BigDecimal _minAllowed;
    private BigDecimal _maxAllowed;

    /**
     * @param argFormatter gives the locale
     * @param argPattern the decimal pattern
     */
    protected AbstractNumberFormatter(IFormatter argFormatter, String argPattern) {
        _formatter = argFormatter;
        _pattern = argPattern;
        setOverwriteMode(false);
        setCommitsOnValidEdit(true);
        setValueClass(BigDecimal.class);
    }

    /** @return the locale of the numbers */
    protected Locale getLocale() {
        Locale locale = (_formatter == null) ? null : _formatter.getLocale(OutputContextType.VIEW);
        return (locale == null) ? Locale.getDefault() : locale;
    }

    /**
     * Built anew on each call, so a new locale or limit takes effect at the next parse or format;
     * parseBigDecimal keeps fractions exact instead of going through double.
     */
    private DecimalFormat format() {
        DecimalFormat df = new DecimalFormat(_pattern, DecimalFormatSymbols.getInstance(getLocale()));
        df.setParseBigDecimal(true);
        df.setMaximumIntegerDigits(_maxIntegerDigits);
        df.setMaximumFractionDigits(_maxFractionDigits);
        return df;
    }

    /** {@inheritDoc} */
    @Override
    public void setParameter(String argName, Object argValue) {
        // Names match ignoring case, and unknown names change nothing; a null value throws on
        // toString, and a non-numeric one throws NumberFormatException.
        String v = argValue.toString().trim();
        if ("maximumIntegerDigits".equalsIgnoreCase(argName)) {
            _maxIntegerDigits = Integer.parseInt(v);
        }
        else if ("maximumFractionalDigits".equalsIgnoreCase(argName)) {
            _maxFractionDigits = Integer.parseInt(v);
        }
        else if ("minimumAllowedValue".equalsIgnoreCase(argName)) {
            _minAllowed = new BigDecimal(v);
        }
        else if ("maximumAllowedValue".equalsIgnoreCase(argName)) {
            _maxAllowed = new BigDecimal(v);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setParameters(Properties argParameters) {
        for (String name : argParameters.stringPropertyNames()) {
            setParameter(name, argParameters.getProperty(name));
        }
    }

    @Override
    public Object stringToValue(String argText) throws ParseException {
        if (argText == null || argText.trim().isEmpty()) {
            return null;
        }
        ParsePosition pos = new ParsePosition(0);
        Object n = format().parse(argText.trim(), pos);
        // Parsing must consume the whole trimmed text: for "12a" the parse stops at index 2, not
        // 3, so the text is rejected.
        if (n == null || pos.getIndex() != argText.trim().length()) {
            throw new ParseException("not a number: " + argText, pos.getErrorIndex());
        }
        BigDecimal value = (BigDecimal) n;
        // Bounds are inclusive: with maximumAllowedValue 100, the value 100 passes and 100.01
        // fails.
        if ((_minAllowed != null && value.compareTo(_minAllowed) < 0)
                || (_maxAllowed != null && value.compareTo(_maxAllowed) > 0)) {
            throw new ParseException("out of range: " + argText, 0);
        }
        return value;
    }

    @Override
    public String valueToString(Object argValue) throws ParseException {
        // Null shows as an empty field, matching the null that stringToValue returns for blank
        // text.
        return (argValue == null) ? "" : format().format(argValue);
    }

    @Override
    protected DocumentFilter getDocumentFilter() {
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(getLocale());
        char sep = symbols.getDecimalSeparator();
        char minus = symbols.getMinusSign();
        char group = symbols.getGroupingSeparator();
        return new DocumentFilter() {
            @Override
            public void insertString(FilterBypass argFb, int argOffset, String argText, AttributeSet argAttr)
                    throws BadLocationException {
                replace(argFb, argOffset, 0, argText, argAttr);
            }

            @Override
            public void replace(FilterBypass argFb, int argOffset, int argLength, String argText, AttributeSet argAttrs)
                    throws BadLocationException {
                String old = argFb.getDocument().getText(0, argFb.getDocument().getLength());
                String text = (argText == null) ? "" : argText;
                // The check runs on the whole text as it would be after the edit, not only on the
                // inserted piece.
                String result = old.substring(0, argOffset) + text + old.substring(argOffset + argLength);
                if (allowed(result, sep, minus, group)) {
                    argFb.replace(argOffset, argLength, text, argAttrs);
                }
            }
        };
    }

    private boolean allowed(String argText, char argSep, char argMinus, char argGroup) {
        // Grouping separators and one leading minus are dropped before counting. With ','
        // grouping, '.' as separator and four fraction digits, "-1,234.5" splits into "1234" and
        // "5" and passes. A lone "-" leaves empty parts and passes, so partial input can be typed.
        // A second separator lands in the fraction and fails the digit test.
        String t = argText.replace(String.valueOf(argGroup), "");
        if (!t.isEmpty() && t.charAt(0) == argMinus) {
            t = t.substring(1);
        }
        int dot = t.indexOf(argSep);
        String whole = (dot < 0) ? t : t.substring(0, dot);
        String fraction = (dot < 0) ? "" : t.substring(dot + 1);
        return whole.chars().allMatch(Character::isDigit) && fraction.chars().allMatch(Character::isDigit)
                && whole.length() <= _maxIntegerDigits && fraction.length() <= _maxFractionDigits
                && (dot < 0 || _maxFractionDigits > 0);
    }
}
