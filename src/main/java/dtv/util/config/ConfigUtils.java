package dtv.util.config;

import java.math.BigDecimal;

/**
 * Reads configured values (texts or configuration objects) as numbers, yes/no values and classes.
 */
public final class ConfigUtils {
    private ConfigUtils() {
    }

    private static String text(Object argValue) {
        return (argValue == null) ? null : argValue.toString().trim();
    }

    /**
     * @param argValue a value
     * @return true only for the text "true" (any case)
     */
    public static boolean toBoolean(Object argValue) {
        return (argValue instanceof Boolean) ? (Boolean) argValue : Boolean.parseBoolean(text(argValue));
    }

    /**
     * @param argValue a value
     * @param argDefault the result for a missing (null or empty) value
     * @return true only for the text "true" (any case), the default when missing
     */
    public static boolean toBoolean(Object argValue, boolean argDefault) {
        String t = text(argValue);
        return (t == null || t.isEmpty()) ? argDefault : toBoolean(t);
    }

    /**
     * @param argValue a value
     * @return true for "true", "yes", "y", "on" or "1" (any case)
     */
    public static boolean asBool(Object argValue) {
        String t = text(argValue);
        return t != null && ("true".equalsIgnoreCase(t) || "yes".equalsIgnoreCase(t) || "y".equalsIgnoreCase(t)
                || "on".equalsIgnoreCase(t) || "1".equals(t));
    }

    /**
     * @param argValue a value
     * @return it as a whole number
     * @throws NumberFormatException when it is none
     */
    public static int toInt(Object argValue) {
        return Integer.parseInt(text(argValue));
    }

    /**
     * @param argValue a value
     * @param argDefault the number for a missing or bad value
     * @return it as a whole number, else the default
     */
    public static int toInt(Object argValue, int argDefault) {
        return toInteger(argValue, argDefault);
    }

    /**
     * @param argValue a value
     * @param argDefault the number for a missing or bad value
     * @return it as a whole number, else the default
     */
    public static Integer toInteger(Object argValue, Integer argDefault) {
        try {
            return (argValue == null) ? argDefault : Integer.valueOf(text(argValue));
        }
        catch (NumberFormatException ex) {
            return argDefault;
        }
    }

    /**
     * @param argValue a value
     * @return it as a decimal number
     */
    public static BigDecimal toBigDecimal(Object argValue) {
        return new BigDecimal(text(argValue));
    }

    /**
     * @param argValue a class configuration or a class name
     * @return the class configuration
     */
    public static ClassConfig toClassConfig(Object argValue) {
        return (argValue instanceof ClassConfig) ? (ClassConfig) argValue : new ClassConfig(text(argValue));
    }
}
