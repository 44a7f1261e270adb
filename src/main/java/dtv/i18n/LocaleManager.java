package dtv.i18n;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.lang3.LocaleUtils;

import dtv.i18n.event.ILocaleChangeListener;
import dtv.i18n.event.LocaleChangeEvent;

/**
 * Holds the locale of each output context. A context without its own locale uses the default
 * locale: the system property {@code dtv.locale} (e.g. {@code en_US}), else the JVM's.
 */
public class LocaleManager {
    /** The system property holding the default locale. */
    public static final String LOCALE_PROPERTY = "dtv.locale";

    private static final LocaleManager INSTANCE = new LocaleManager();

    /**
     * Returns the shared instance.
     *
     * @return the instance
     */
    public static LocaleManager getInstance() {
        return INSTANCE;
    }

    private final Map<OutputContextType, Locale> locales_ = new ConcurrentHashMap<>();
    private final Map<OutputContextType, List<ILocaleChangeListener>> listeners_ = new ConcurrentHashMap<>();

    /**
     * Returns the default locale.
     *
     * @return the locale
     */
    public Locale getDefaultLocale() {
        String value = System.getProperty(LOCALE_PROPERTY);
        return (value == null || value.isEmpty()) ? Locale.getDefault() : LocaleUtils.toLocale(value);
    }

    /**
     * Returns the locale of a context.
     *
     * @param argContext the context, null for the default
     * @return the locale
     */
    public Locale getLocale(OutputContextType argContext) {
        Locale locale = (argContext == null) ? null : locales_.get(argContext);
        return (locale == null) ? getDefaultLocale() : locale;
    }

    /**
     * Sets the locale of a context and tells its listeners when it changed. A null locale returns
     * the context to the default locale.
     *
     * @param argLocale the locale
     * @param argContext the context
     */
    public void setLocale(Locale argLocale, OutputContextType argContext) {
        Locale old = getLocale(argContext);
        if (argLocale == null) {
            locales_.remove(argContext);
        }
        else {
            locales_.put(argContext, argLocale);
        }
        Locale now = getLocale(argContext);
        if (!now.equals(old)) {
            LocaleChangeEvent event = new LocaleChangeEvent(argContext, old, now);
            for (ILocaleChangeListener listener : listeners_.getOrDefault(argContext, List.of())) {
                listener.handleLocaleChange(event);
            }
        }
    }

    /**
     * Adds a listener told when the locale of a context changes.
     *
     * @param argListener the listener
     * @param argContext the context
     */
    public void addLocaleChangeListener(ILocaleChangeListener argListener, OutputContextType argContext) {
        listeners_.computeIfAbsent(argContext, k -> new CopyOnWriteArrayList<>()).add(argListener);
    }

    /**
     * Removes a listener added for a context.
     *
     * @param argListener the listener
     * @param argContext the context
     */
    public void removeLocaleChangeListener(ILocaleChangeListener argListener, OutputContextType argContext) {
        List<ILocaleChangeListener> list = listeners_.get(argContext);
        if (list != null) {
            list.remove(argListener);
        }
    }

}
