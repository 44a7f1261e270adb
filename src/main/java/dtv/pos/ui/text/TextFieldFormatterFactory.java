/*
 * Maps each text field input type to a newly built Swing formatter. Case input and digit-only
 * input get text formatters. Numbers get decimal formatters with a pattern and a cap on fraction
 * digits. Dates get a formatter whose pattern follows the default locale's short date style. A new
 * formatter is made on every call, so TextFieldFormatters can ask twice for the same type and get
 * separate edit and display formatters.
 */
package dtv.pos.ui.text;

import dtv.i18n.FormatterFactory;
import dtv.pos.ui.text.formatter.DtvDateFormatter;
import dtv.pos.ui.text.formatter.DtvDecimalFormatter;
import dtv.pos.ui.text.formatter.DtvTextFormatter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.swing.JFormattedTextField;

/**
 * Makes a new formatter for each kind of text field input.
 */
public final class TextFieldFormatterFactory {

    private static final TextFieldFormatterFactory INSTANCE = new TextFieldFormatterFactory();

    private TextFieldFormatterFactory() {
    }

    /** @return the factory */
    public static TextFieldFormatterFactory getInstance() {
        return INSTANCE;
    }

    /**
     * @param argType the kind of input; null for SIMPLE
     * @return a new formatter for it
     */
    public JFormattedTextField.AbstractFormatter getFormatter(TextFieldInputType argType) {
        // Null falls back to SIMPLE, which reaches the default branch along with CASE_MIXED,
        // PASSWORD and any other type without its own case.
        TextFieldInputType type = (argType == null) ? TextFieldInputType.SIMPLE : argType;
        switch (type) {
            case CASE_UPPER:
                return new DtvTextFormatter("UPPER", false);
            case CASE_LOWER:
                return new DtvTextFormatter("LOWER", false);
            case NUMERIC:
                return new DtvTextFormatter("MIXED", true);
            case INTEGER:
                return decimal("#0", 0);
            case DECIMAL:
            case QUANTITY:
                // Decimal and quantity share one pattern and a limit of four fraction digits,
                // passed on as the maximumFractionalDigits parameter.
                return decimal("#0.####", 4);
            case MONEY:
                return decimal("#0.00", 2);
            case PERCENT:
                return decimal("#0.##", 2);
            case DATE:
                DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
                // A short date format that is not a SimpleDateFormat has no readable pattern, so a
                // month, day, year pattern is used instead.
                String pattern = (df instanceof SimpleDateFormat) ? ((SimpleDateFormat) df).toPattern() : "MM/dd/yyyy";
                return new DtvDateFormatter(FormatterFactory.getInstance().getSimpleFormatter(), pattern);
            default:
                return new DtvTextFormatter("MIXED", false);
        }
    }

    private static DtvDecimalFormatter decimal(String argPattern, int argFractionDigits) {
        DtvDecimalFormatter f = new DtvDecimalFormatter(FormatterFactory.getInstance().getDecimalFormatter(), argPattern);
        f.setParameter("maximumFractionalDigits", argFractionDigits);
        return f;
    }
}
