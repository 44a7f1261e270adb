package dtv.i18n;

import java.text.MessageFormat;
import java.util.Locale;

/**
 * Tells translation keys from literal text and translates keys. A translation key starts with
 * {@code _}; a key whose text is kept in the database starts with {@code _db.}.
 */
public class TranslationHelper {
    /** The start of every translation key. */
    public static final String KEY_PREFIX = "_";
    /** The start of a translation key kept in the database. */
    public static final String DATABASE_KEY_PREFIX = "_db.";
    /** The start of the text given for a key without translation ("missing resource"). */
    public static final String MISSING_PREFIX = "mr@";

    private static final TranslationHelper INSTANCE = new TranslationHelper();

    /**
     * Returns the shared instance.
     *
     * @return the instance
     */
    public static TranslationHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Translates a key into the locale's text, the arguments filling its {0}, {1}... A key without
     * translation gives "mr@" and the key.
     *
     * @param argLocale the locale
     * @param argKey the key
     * @param argArgs the arguments
     * @return the text
     */
    public static String translate(Locale argLocale, String argKey, Object... argArgs) {
        String text = DtvResourceBundle.getInstance(ResourceType.TRANSLATIONS.getPropertyKey())
                .getString(TranslationPaths.getInstance().getPaths(), argKey, argLocale);
        if (text == null) {
            return MISSING_PREFIX + argKey;
        }
        if (argArgs == null || argArgs.length == 0) {
            return text;
        }
        return new MessageFormat(text, argLocale == null ? Locale.getDefault() : argLocale).format(argArgs);
    }

    /**
     * Tells whether a text is a translation key kept in the resource files.
     *
     * @param argText the text
     * @return true for a key
     */
    public boolean isTranslationKey(String argText) {
        return argText != null && argText.length() > 1 && argText.startsWith(KEY_PREFIX)
                && !isDatabaseTranslationKey(argText);
    }

    /**
     * Tells whether a text is a translation key kept in the database.
     *
     * @param argText the text
     * @return true for a database key
     */
    public boolean isDatabaseTranslationKey(String argText) {
        return argText != null && argText.length() > DATABASE_KEY_PREFIX.length()
                && argText.startsWith(DATABASE_KEY_PREFIX);
    }

    /**
     * Makes a translation key of a name (adds the key prefix where missing).
     *
     * @param argName the name
     * @return the key
     */
    public String toTranslationKey(String argName) {
        if (argName == null) {
            return null;
        }
        return argName.startsWith(KEY_PREFIX) ? argName : KEY_PREFIX + argName;
    }
}
