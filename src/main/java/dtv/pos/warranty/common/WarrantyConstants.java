package dtv.pos.warranty.common;

/**
 * Constants used within the Warranty framework.
 */
public final class WarrantyConstants {

    /** This is a warranty item lookup. */
    public static final String ITEM_LOOKUP_COMMAND           = "ITEM_LOOKUP_COMMAND";
    /**
     * This identifies a line item that represents a warranty.
     */
    public static final String WARRANTY                      = "WARRANTY";

    /**
     * Holds only constants; the private constructor blocks instantiation.
     */
    private WarrantyConstants() {
    }
}
