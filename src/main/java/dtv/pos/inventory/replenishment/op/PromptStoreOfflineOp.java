package dtv.pos.inventory.replenishment.op;

import dtv.data2.access.status.StatusMgr;
import dtv.pos.framework.op.PromptYesNoOp;

/**
 * Yes/no prompt that applies only while Xcenter is reachable.
 * 
 *
 */

public class PromptStoreOfflineOp
        extends PromptYesNoOp {

    @Override
    public boolean isOperationApplicable() {
        // Applies only while Xcenter reports online; otherwise the op is skipped.
        return StatusMgr.getInstance().isOnline("Xcenter");
    }
}
