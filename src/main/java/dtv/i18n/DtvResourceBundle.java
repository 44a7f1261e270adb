package dtv.i18n;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A named resource bundle (see {@link ResourceType}) read from properties files under each
 * translation path: {@code <path>/<name>.properties}, {@code <path>/<name>_fr.properties}...
 */
public final class DtvResourceBundle {
    private static final Logger logger_ = LogManager.getLogger(DtvResourceBundle.class);
    private static final Map<String, DtvResourceBundle> INSTANCES = new ConcurrentHashMap<>();
    private static final ResourceBundle.Control CONTROL =
            ResourceBundle.Control.getNoFallbackControl(List.of("java.properties"));

    /**
     * Returns the bundle of the given name.
     *
     * @param argName the bundle name
     * @return the bundle
     */
    public static DtvResourceBundle getInstance(String argName) {
        return INSTANCES.computeIfAbsent(argName, DtvResourceBundle::new);
    }

    private final String name_;

    private DtvResourceBundle(String argName) {
        name_ = argName;
    }

    /**
     * Returns the name of this bundle.
     *
     * @return the name
     */
    public String getName() {
        return name_;
    }

    /**
     * Looks up a text: the first path whose bundle (for the locale, its parents, then the base file)
     * holds the key wins.
     *
     * @param argPaths the folders to search
     * @param argKey the key
     * @param argLocale the locale, null for the default locale
     * @return the text, or null when no bundle holds the key
     */
    public String getString(String[] argPaths, String argKey, Locale argLocale) {
        if (argKey == null) {
            return null;
        }
        Locale locale = (argLocale == null) ? Locale.getDefault() : argLocale;
        for (String path : argPaths) {
            ResourceBundle bundle = getBundle(path, locale);
            if (bundle != null && bundle.containsKey(argKey)) {
                return bundle.getString(argKey);
            }
        }
        return null;
    }

    private ResourceBundle getBundle(String argPath, Locale argLocale) {
        String baseName = argPath.isEmpty() ? name_ : argPath + "/" + name_;
        try {
            return ResourceBundle.getBundle(baseName, argLocale, DtvResourceBundle.class.getClassLoader(), CONTROL);
        }
        catch (MissingResourceException ex) {
            logger_.debug("no resource bundle {}", baseName);
            return null;
        }
    }
}
