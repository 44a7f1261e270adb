package dtv.pos.workorder;

import dtv.pos.common.OpChainKey;

/**
 * Names shared by the work order operations.
 */
public final class WorkOrderConstants {

    /** The chain that prints the invoice of a work order. */
    public static final OpChainKey PRINT_WORK_ORDER_INVOICE = OpChainKey.valueOf("PRINT_WORK_ORDER_INVOICE");

    private WorkOrderConstants() {
    }
}
