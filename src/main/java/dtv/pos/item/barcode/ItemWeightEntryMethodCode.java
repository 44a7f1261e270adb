package dtv.pos.item.barcode;

/**
 * Type Code for how an item weight is acquired.
 */
public enum ItemWeightEntryMethodCode {

    /**
     * The three ways an item weight can be acquired.
     */
    KEYBOARD, SCALE, SCANNER;
}
