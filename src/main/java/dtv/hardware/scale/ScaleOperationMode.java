package dtv.hardware.scale;

/**
 * How a pricing scale works with the register.
 */
public enum ScaleOperationMode {
    /** The register asks for the weight and prices the item. */
    WEIGH_SCALE,
    /** The scale prices the item and sends the weight and price. */
    WEIGHOUT_SCALE;
}
