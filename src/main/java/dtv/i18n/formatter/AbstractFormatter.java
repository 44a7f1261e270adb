package dtv.i18n.formatter;

import java.util.Locale;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormatter;
import dtv.i18n.LocaleManager;
import dtv.i18n.OutputContextType;

/**
 * Base of the formatters: keeps the formatter type and takes the locale from the locale manager
 * when none is given.
 */
public abstract class AbstractFormatter implements IFormatter {
    private FormatterType formatterType_;

    /** Creates a formatter; the factory sets its type. */
    protected AbstractFormatter() {
    }

    /**
     * Creates a formatter of a type.
     *
     * @param argFormatterType the type
     */
    protected AbstractFormatter(FormatterType argFormatterType) {
        formatterType_ = argFormatterType;
    }

    /**
     * Returns the type this formatter was made for.
     *
     * @return the type
     */
    public FormatterType getFormatterType() {
        return formatterType_;
    }

    /**
     * Sets the type this formatter was made for.
     *
     * @param argFormatterType the type
     */
    public void setFormatterType(FormatterType argFormatterType) {
        formatterType_ = argFormatterType;
    }

    @Override
    public String format(Object argObject, OutputContextType argContext) {
        return format(argObject, argContext, getLocale(argContext));
    }

    /**
     * Formats for output in a locale (the default context).
     *
     * @param argObject the value
     * @param argLocale the locale
     * @return the text
     */
    public String format(Object argObject, Locale argLocale) {
        return format(argObject, OutputContextType.DEFAULT, argLocale);
    }

    @Override
    public Locale getLocale(OutputContextType argContext) {
        return LocaleManager.getInstance().getLocale(argContext);
    }

    /**
     * Returns the given locale, or the context's when it is null.
     *
     * @param argContext the context
     * @param argLocale the locale
     * @return the locale to use
     */
    protected Locale resolveLocale(OutputContextType argContext, Locale argLocale) {
        return (argLocale == null) ? getLocale(argContext) : argLocale;
    }
}
