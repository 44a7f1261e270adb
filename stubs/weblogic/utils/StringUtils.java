/* Stand-in for the application server's string helpers. */
package weblogic.utils;

/**
 * String helpers.
 */
public class StringUtils {
    private StringUtils() {
    }

    /**
     * @param argValue a string
     * @return true if it is null or empty
     */
    public static boolean isEmptyString(String argValue) {
        return argValue == null || argValue.isEmpty();
    }

    /**
     * @param argValue a number
     * @return its decimal text
     */
    public static String valueOf(long argValue) {
        return Long.toString(argValue);
    }
}
