package dtv.i18n;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The place a formatted text is shown (screen, receipt, document, log). Formats and locales may
 * differ by context.
 */
public final class OutputContextType {
    private static final Map<String, OutputContextType> VALUES = new LinkedHashMap<>();

    /** The default context, used when no other fits. */
    public static final OutputContextType DEFAULT = new OutputContextType("DEFAULT");
    /** Text shown on the screen. */
    public static final OutputContextType VIEW = new OutputContextType("VIEW");
    /** Text printed on a receipt. */
    public static final OutputContextType RECEIPT = new OutputContextType("RECEIPT");
    /** Text in a document (report, email). */
    public static final OutputContextType DOCUMENT = new OutputContextType("DOCUMENT");
    /** Text written to a log. */
    public static final OutputContextType LOG = new OutputContextType("LOG");

    /**
     * Returns the context of the given name (ignoring case), or null for an unknown or null name.
     *
     * @param argName the name
     * @return the context or null
     */
    public static OutputContextType forName(String argName) {
        if (argName == null) {
            return null;
        }
        synchronized (VALUES) {
            return VALUES.get(argName.trim().toUpperCase(Locale.ROOT));
        }
    }

    private final String name_;

    private OutputContextType(String argName) {
        name_ = argName;
        synchronized (VALUES) {
            VALUES.put(argName, this);
        }
    }

    /**
     * Returns the name of this context.
     *
     * @return the name
     */
    public String getName() {
        return name_;
    }

    @Override
    public String toString() {
        return name_;
    }
}
