package dtv.pos.ui.text.formatter;

import java.util.Locale;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Lets only digits and the separators of a date pattern into a date field, no longer than the
 * pattern.
 */
public class DtvDateFilter extends DocumentFilter {

    private final DtvDateFormatter _formatter;
    private final Locale _locale;
    private final String _pattern;
    private String _requiredParts = "dMy";

    /**
     * @param argFormatter the formatter of the field
     * @param argLocale the locale
     * @param argPattern the date pattern
     */
    public DtvDateFilter(DtvDateFormatter argFormatter, Locale argLocale, String argPattern) {
        _formatter = argFormatter;
        _locale = argLocale;
        _pattern = argPattern;
    }

    /** @param argParts the pattern letters that must be entered */
    public void setRequiredParts(String argParts) {
        _requiredParts = (argParts == null) ? "dMy" : argParts;
    }

    /** @return the pattern letters that must be entered */
    protected String getRequiredParts() {
        return _requiredParts;
    }

    /** @return the most characters that may be entered */
    protected int getMaxLength() {
        return _pattern.length();
    }

    /** @return the formatter of the field */
    protected DtvDateFormatter getFormatter() {
        return _formatter;
    }

    /** @return the locale */
    protected Locale getLocale() {
        return _locale;
    }

    private boolean allowed(char argChar) {
        return Character.isDigit(argChar) || (_pattern.indexOf(argChar) >= 0 && !Character.isLetter(argChar));
    }

    @Override
    public void insertString(FilterBypass argFb, int argOffset, String argText, AttributeSet argAttr)
            throws BadLocationException {
        replace(argFb, argOffset, 0, argText, argAttr);
    }

    @Override
    public void replace(FilterBypass argFb, int argOffset, int argLength, String argText, AttributeSet argAttrs)
            throws BadLocationException {
        String text = (argText == null) ? "" : argText;
        for (char c : text.toCharArray()) {
            if (!allowed(c)) {
                return;
            }
        }
        if (argFb.getDocument().getLength() - argLength + text.length() <= getMaxLength()) {
            argFb.replace(argOffset, argLength, text, argAttrs);
        }
    }
}
