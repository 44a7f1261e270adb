/*
 * Prints receipts as PrintRcptsOp does, but only when configuration enables suspended-transaction
 * receipts.
 */
package dtv.pos.register.suspendresume;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.hardware.op.PrintRcptsOp;

public class PrintSuspendRcptsOp extends PrintRcptsOp {

    @Override
    public boolean isOperationApplicable() {
        return ConfigurationMgr.getPrintSuspendTransReceipt();
    }
}
