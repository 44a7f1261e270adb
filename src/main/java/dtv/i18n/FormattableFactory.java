package dtv.i18n;

import java.util.Date;

import dtv.i18n.formattable.AppendingFormattable;
import dtv.i18n.formattable.FormatterFormattable;
import dtv.i18n.formattable.LiteralFormattable;
import dtv.i18n.formattable.ParameterizedFormattable;
import dtv.i18n.formattable.SimpleFormattable;
import dtv.i18n.formattable.TranslatableFormattable;
import dtv.util.Money;

/**
 * Makes the formattables: translations, literals, formatted values and their combinations.
 */
public class FormattableFactory {
    private static final FormattableFactory INSTANCE = new FormattableFactory();

    /**
     * Returns the shared instance.
     *
     * @return the instance
     */
    public static FormattableFactory getInstance() {
        return INSTANCE;
    }

    /**
     * A value formatted by its kind: a text as translation key or literal, money as money, a date
     * as short date, anything else as its own text.
     *
     * @param argData the value
     * @return the formattable
     */
    public IFormattable getSimpleFormattable(Object argData) {
        FormatterType type;
        if (argData instanceof String) {
            type = FormatterType.TEXT;
        }
        else if (argData instanceof Money) {
            type = FormatterType.MONEY;
        }
        else if (argData instanceof Date) {
            type = FormatterType.DATE_SHORT;
        }
        else {
            type = FormatterType.SIMPLE;
        }
        return new SimpleFormattable(argData, type);
    }

    /**
     * A value formatted by the formatter of a type.
     *
     * @param argData the value
     * @param argType the type
     * @return the formattable
     */
    public IFormattable getSimpleFormattable(Object argData, FormatterType argType) {
        return new SimpleFormattable(argData, argType);
    }

    /**
     * A text (translation key or literal) whose {0}, {1}... are filled with arguments.
     *
     * @param argText the text
     * @param argArgs the arguments
     * @return the formattable
     */
    public IFormattable getSimpleFormattable(String argText, IFormattable... argArgs) {
        return new ParameterizedFormattable(getSimpleFormattable(argText), argArgs);
    }

    /**
     * A value formatted by a given formatter.
     *
     * @param argData the value
     * @param argFormatter the formatter
     * @return the formattable
     */
    public IFormattable getSimpleFormattable(Object argData, IFormatter argFormatter) {
        return new FormatterFormattable(argData, argFormatter);
    }

    /**
     * The translation of a key, filled with arguments.
     *
     * @param argKey the key
     * @param argArgs the arguments
     * @return the formattable
     */
    public IFormattable getTranslatable(String argKey, IFormattable... argArgs) {
        return new TranslatableFormattable(argKey, argArgs);
    }

    /**
     * A formattable key (its text, e.g. a translation) filled with arguments.
     *
     * @param argKey the key
     * @param argArgs the arguments
     * @return the formattable
     */
    public IFormattable getTranslatable(IFormattable argKey, IFormattable... argArgs) {
        return new ParameterizedFormattable(argKey, argArgs);
    }

    /**
     * A fixed text.
     *
     * @param argData the value whose text is shown
     * @return the formattable
     */
    public IFormattable getLiteral(Object argData) {
        return new LiteralFormattable(argData);
    }

    /**
     * A pattern (translation key or literal) filled with arguments.
     *
     * @param argPattern the pattern
     * @param argArgs the arguments
     * @return the formattable
     */
    public IFormattable getParameterizedFormattable(String argPattern, IFormattable... argArgs) {
        return new ParameterizedFormattable(getSimpleFormattable(argPattern), argArgs);
    }

    /**
     * A formattable pattern filled with arguments.
     *
     * @param argPattern the pattern
     * @param argArgs the arguments
     * @return the formattable
     */
    public IFormattable getParameterizedFormattable(IFormattable argPattern, IFormattable... argArgs) {
        return new ParameterizedFormattable(argPattern, argArgs);
    }

    /**
     * Formattables joined by a separator.
     *
     * @param argSeparator the separator
     * @param argParts the parts
     * @return the formattable
     */
    public IFormattable getAppendingFormattable(String argSeparator, IFormattable... argParts) {
        return new AppendingFormattable(argSeparator, argParts);
    }

    /**
     * Formattables written one after another.
     *
     * @param argParts the parts
     * @return the formattable
     */
    public IFormattable getAppendingFormattable(IFormattable... argParts) {
        return new AppendingFormattable("", argParts);
    }
}
