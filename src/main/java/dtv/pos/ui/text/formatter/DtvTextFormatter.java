/*
 * Formats free text in a Swing formatted field: values and typed text pass through the same case
 * conversion, and a document filter rejects non-digit input when only digits are wanted and trims
 * input to the character limit. Settings come from the constructor or from named parameters. The
 * anonymous filter reads the outer fields at each edit, so a parameter changed later takes effect
 * on the next keystroke.
 */
package dtv.pos.ui.text.formatter;

import java.text.ParseException;
import java.util.Locale;
import java.util.Properties;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DocumentFilter;

/**
 * Formats text input: letter case (MIXED, UPPER, LOWER), digits only, and at most
 * {@code maxCharacters} characters. An empty text is the value null.
 */
public class DtvTextFormatter extends DefaultFormatter implements IDtvTextFormatter {
    private static final long serialVersionUID = 1L;

    private String _case;
    private boolean _digitsOnly;
    /**
     * No limit applies until maxCharacters is set.
     */
    private int _maxCharacters = Integer.MAX_VALUE;

    /**
     * @param argCase MIXED, UPPER or LOWER
     * @param argDigitsOnly true to take digits only
     */
    public DtvTextFormatter(String argCase, boolean argDigitsOnly) {
        _case = argCase;
        _digitsOnly = argDigitsOnly;
        setOverwriteMode(false);
        // Each accepted edit commits the value at once.
        setCommitsOnValidEdit(true);
        setValueClass(String.class);
    }

    /** {@inheritDoc} */
    @Override
    public void setParameter(String argName, Object argValue) {
        if ("maxCharacters".equalsIgnoreCase(argName)) {
            // A non-numeric value throws NumberFormatException.
            _maxCharacters = Integer.parseInt(argValue.toString().trim());
        }
        else if ("case".equalsIgnoreCase(argName)) {
            // Upper-cased here so that "upper" given as a parameter matches the checks in apply.
            _case = argValue.toString().trim().toUpperCase();
        }
        else if ("digitsOnly".equalsIgnoreCase(argName)) {
            _digitsOnly = Boolean.parseBoolean(argValue.toString().trim());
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
        // Only an empty string maps to null; text made only of blanks is kept as typed.
        return (argText == null || argText.isEmpty()) ? null : apply(argText);
    }

    @Override
    public String valueToString(Object argValue) throws ParseException {
        return (argValue == null) ? "" : apply(argValue.toString());
    }

    private String apply(String argText) {
        // Any other case value, including null and MIXED, leaves the text as it is.
        if ("UPPER".equals(_case)) {
            return argText.toUpperCase(Locale.getDefault());
        }
        if ("LOWER".equals(_case)) {
            return argText.toLowerCase(Locale.getDefault());
        }
        return argText;
    }

    @Override
    protected DocumentFilter getDocumentFilter() {
        return new DocumentFilter() {
            @Override
            public void insertString(FilterBypass argFb, int argOffset, String argText, AttributeSet argAttr)
                    throws BadLocationException {
                replace(argFb, argOffset, 0, argText, argAttr);
            }

            @Override
            public void replace(FilterBypass argFb, int argOffset, int argLength, String argText, AttributeSet argAttrs)
                    throws BadLocationException {
                // Case is applied before the checks, so the text that is stored is already
                // converted.
                String text = (argText == null) ? "" : apply(argText);
                // One non-digit rejects the whole insertion, so "12a" inserts nothing. An empty
                // text passes, so deletions still go through.
                if (_digitsOnly && !text.chars().allMatch(Character::isDigit)) {
                    return;
                }
                // Example: with limit 5, a document of 4 characters and nothing selected, room is
                // 1, so pasting "123" inserts only "1".
                int room = _maxCharacters - (argFb.getDocument().getLength() - argLength);
                // With no room left, only an empty replacement, that is a deletion, passes.
                if (room <= 0 && !text.isEmpty()) {
                    return;
                }
                argFb.replace(argOffset, argLength, text.length() > room ? text.substring(0, room) : text, argAttrs);
            }
        };
    }
}
