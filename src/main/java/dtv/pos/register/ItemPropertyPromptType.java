package dtv.pos.register;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * enumeration for the method by which a property value is prompted for
 */
public enum ItemPropertyPromptType {
    /**
     * Code to indicate Simple Prompt value is used.
     */
    SIMPLE,
    /**
     * Code to indicate list prompt value
     */
    LIST,
    /**
     * Code to indicate Date prompt value
     */
    DATE,
    /**
     * Code to indicate Numeric prompt value
     */
    NUMERIC,
    /**
     * Code to indicate Decimal prompt value
     */
    DECIMAL,
    /**
     * Code to indicate Money prompt value
     */
    MONEY,
    /**
     * Code to indicate Chain prompt value
     */
    CHAIN,
    /**
     * Code to indicate prompt based on message key
     */
    PROMPT_KEY,
    /**
     * Code to indicate property value is simply a notification only
     */
    NOTIFY;

    private static final Logger _logger = LogManager.getLogger(ItemPropertyPromptType.class);

    /**
     * Gets the enum by name
     * 
     * @param argName the name
     * @return the enum
     */
    public static ItemPropertyPromptType forName(String argName) {
        // Returns null, rather than throwing, for a null or unmatched name. The case must match
        // exactly, unlike matches().
        try {
            return ItemPropertyPromptType.valueOf(argName);
        }
        catch (Exception ex) {
            // The failure is logged at debug level only.
            _logger.debug("No enumeration instance named [" + argName + "] exists", ex);
        }
        return null;
    }

    /**
     * checks to see if a string value matches the name of the current instance
     * 
     * @param argName the name to be checked
     * @return true if the string matches the name of the current instance otherwise false.
     */
    public boolean matches(String argName) {
        // Case-insensitive. A null name gives false.
        return name().equalsIgnoreCase(argName);
    }
}
