package dtv.util;

import java.util.Locale;

/**
 * Helpers for Arabic texts.
 */
public final class ArabicCharUtils {
    private ArabicCharUtils() {
    }

    /**
     * @param argLocale a locale
     * @return whether its language is Arabic
     */
    public static boolean isArabicLocale(Locale argLocale) {
        return argLocale != null && "ar".equals(argLocale.getLanguage());
    }

    /**
     * Writes the Western digits of a text as Arabic-Indic digits.
     *
     * @param argText the text, may be null
     * @return the text with Arabic digits
     */
    public static String toArabicNumber(String argText) {
        if (argText == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(argText.length());
        for (char c : argText.toCharArray()) {
            sb.append(c >= '0' && c <= '9' ? (char) ('\u0660' + (c - '0')) : c);
        }
        return sb.toString();
    }
}
