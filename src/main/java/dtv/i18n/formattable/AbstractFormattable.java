package dtv.i18n.formattable;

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
