package dtv.pos.ui.text;

import javax.swing.JFormattedTextField;
import javax.swing.text.DefaultFormatterFactory;

/**
 * The formatters of a text field: one for editing and one for display (also used as default and
 * for null values).
 */
public class TextFieldFormatters extends DefaultFormatterFactory {
    private static final long serialVersionUID = 1L;

    /** Plain text. */
    public static final TextFieldFormatters DEFAULT = new TextFieldFormatters(TextFieldInputType.SIMPLE);

    /** @param argType the kind of input */
    public TextFieldFormatters(TextFieldInputType argType) {
        this(TextFieldFormatterFactory.getInstance().getFormatter(argType),
                TextFieldFormatterFactory.getInstance().getFormatter(argType));
    }

    /** @param argFormatter the formatter for every state */
    public TextFieldFormatters(JFormattedTextField.AbstractFormatter argFormatter) {
        this(argFormatter, argFormatter);
    }

    /**
     * @param argEditFormatter the formatter while editing
     * @param argDisplayFormatter the formatter otherwise
     */
    public TextFieldFormatters(JFormattedTextField.AbstractFormatter argEditFormatter,
            JFormattedTextField.AbstractFormatter argDisplayFormatter) {
        super(argDisplayFormatter, argDisplayFormatter, argEditFormatter, argDisplayFormatter);
    }
}
