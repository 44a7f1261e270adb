package dtv.util.config;

import java.util.TreeSet;

/**
 * Writes the system properties for a report or log, values of password-like properties hidden.
 */
public final class PropertyLoggingHelper {
    private PropertyLoggingHelper() {
    }

    /**
     * Adds one "name=value" line per system property, sorted by name.
     *
     * @param argTo where to write
     */
    public static void appendSystemProperties(StringBuilder argTo) {
        for (String name : new TreeSet<>(System.getProperties().stringPropertyNames())) {
            String lower = name.toLowerCase();
            String value = (lower.contains("password") || lower.contains("secret")) ? "****" : System.getProperty(name);
            argTo.append(name).append('=').append(value).append('\n');
        }
    }
}
