package dtv.i18n.formattable;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Locale;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;

/**
 * Base of the formattables: keeps the locale; a formattable without locale uses the context's.
 */
public abstract class AbstractFormattable implements IFormattable {
    private Locale locale_;

    @Override
    public Locale getLocale() {
        return locale_;
    }

    @Override
    public void setLocale(Locale argLocale) {
        locale_ = argLocale;
    }

    @Override
    public boolean isFormattingOptimizable() {
        return false;
    }

    @Override
    public String toString(OutputContextType argContext) {
        return toString(argContext, locale_);
    }

    @Override
    public String toString(OutputContextType argContext, Locale argLocale, Object argTarget) {
        return toString(argContext, argLocale);
    }

    @Override
    public String toString(OutputContextType argContext, Object argTarget) {
        return toString(argContext, locale_, argTarget);
    }

    @Override
    public String toString() {
        return toString(OutputContextType.VIEW);
    }

    /**
     * Fills the {0}, {1}... of a text with the arguments; an apostrophe of the text is itself, and a
     * placeholder without argument is left empty.
     *
     * @param argText the text
     * @param argArgs the arguments
     * @param argContext the context
     * @param argLocale the locale
     * @return the text filled
     */
    protected static String fill(String argText, IFormattable[] argArgs, OutputContextType argContext,
            Locale argLocale) {
        if (argText == null || argText.indexOf('{') < 0) {
            return argText;
        }
        try {
            MessageFormat format = new MessageFormat(argText.replace("'", "''"), argLocale);
            Object[] texts = formatAll(argArgs, argContext, argLocale);
            int used = format.getFormatsByArgumentIndex().length;
            if (texts.length < used) {
                texts = Arrays.copyOf(texts, used);
                Arrays.fill(texts, (argArgs == null) ? 0 : argArgs.length, used, "");
            }
            return format.format(texts);
        }
        catch (IllegalArgumentException ex) {
            return argText;
        }
    }

    /**
     * Formats each formattable of an array.
     *
     * @param argParts the formattables
     * @param argContext the context
     * @param argLocale the locale
     * @return the texts
     */
    protected static Object[] formatAll(IFormattable[] argParts, OutputContextType argContext, Locale argLocale) {
        Object[] texts = new Object[(argParts == null) ? 0 : argParts.length];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = (argParts[i] == null) ? "" : argParts[i].toString(argContext, argLocale);
        }
        return texts;
    }
}
