/*
 * Handles inventory rollback: on first execution, while the op state is still null, it checks
 * whether the scoped current inventory document or anything under it has unsaved changes.
 */
package dtv.pos.inventory.op;

import dtv.data2.access.DaoUtils;
import dtv.pos.common.ValueKeys;
import dtv.pos.common.op.PromptConfiguredRollbackOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.inv.IInventoryDocument;

/**
 * Prompt to rollback if the current inventory document is dirty.  Otherwise, executes the rollback chain.
 */
public class PromptRollbackInventoryOp extends PromptConfiguredRollbackOp {
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        if (getOpState() == null) {
            IInventoryDocument doc = (IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC);
            if (DaoUtils.isTreeDirty(doc)) {
                return super.handleOpExec(argEvent);
            } else {
                // Nothing would be lost, so the rollback chain starts without confirmation.
                return HELPER.getStartChainResponse(getRollbackChain());
            }
        } else {
            return super.handleOpExec(argEvent);
        }
    }
}
