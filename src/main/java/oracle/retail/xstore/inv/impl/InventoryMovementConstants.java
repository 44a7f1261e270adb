package oracle.retail.xstore.inv.impl;

import dtv.pos.common.OpChainKey;

/**
 * The names shared by the inventory movement jobs.
 */
public class InventoryMovementConstants {
    /** The chain that prints the item movement report. */
    public static final OpChainKey PRINT_ITEM_MOVEMENT_REPORT = OpChainKey.valueOf("PRINT_ITEM_MOVEMENT_REPORT");

    private InventoryMovementConstants() {
    }
}
