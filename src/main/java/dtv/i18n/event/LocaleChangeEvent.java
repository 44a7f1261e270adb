package dtv.i18n.event;

import java.util.Locale;

import dtv.i18n.OutputContextType;

/**
 * The change of the locale of an output context.
 */
public class LocaleChangeEvent {
    private final OutputContextType context_;
    private final Locale oldLocale_;
    private final Locale newLocale_;

    /**
     * Creates the event.
     *
     * @param argContext the context
     * @param argOldLocale the locale before
     * @param argNewLocale the locale now
     */
    public LocaleChangeEvent(OutputContextType argContext, Locale argOldLocale, Locale argNewLocale) {
        context_ = argContext;
        oldLocale_ = argOldLocale;
        newLocale_ = argNewLocale;
    }

    /** @return the context whose locale changed */
    public OutputContextType getContext() {
        return context_;
    }

    /** @return the locale before the change */
    public Locale getOldLocale() {
        return oldLocale_;
    }

    /** @return the locale now */
    public Locale getNewLocale() {
        return newLocale_;
    }
}
