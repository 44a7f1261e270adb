/*
 * Builds receipts as its parent does, but only when configuration enables printing suspended
 * transaction receipts.
 */
package dtv.pos.register.suspendresume;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.hardware.op.BuildRcptsOp;

public class BuildSuspendRcptsOp extends BuildRcptsOp {

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isOperationApplicable() {
        return ConfigurationMgr.getPrintSuspendTransReceipt();
    }

}
