/*
 * Holds string constants shared by the return classes. The private constructor keeps the class
 * from being instantiated.
 */
package dtv.pos.register.returns;

/**
 *         Constants specific to the return classes
 */

public final class ReturnConstants {
    public static final String RETURN = "RETURN";
    public static final String RETURN_INVENTORY_LOCATION_SELECTION_MODEL = "RETURN_INVENTORY_LOCATION_SELECTION_MODEL";
    public static final String ORIGINAL_TLOG_SEQUENCE_PROPERTY = "ORIGINAL_TLOG_SEQUENCE";

    private ReturnConstants() {
    }
}
