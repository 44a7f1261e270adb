/*
 * Prompts for an item transfer reason code through the shared reason-code prompt with type
 * "ITEM_TRANSFER", and uses "ADD_TRANSACTION_COMMENT" as its comment prompt key. It applies only
 * when the system configuration turns the transfer reason prompt on.
 */
package dtv.pos.inventory.movement;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.op.AbstractPromptReasonCodeOp;

import javax.inject.Inject;

public class PromptItemTransferReasonOp
    extends AbstractPromptReasonCodeOp {
    
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Constructor.
     */
    public PromptItemTransferReasonOp() {
        super("ITEM_TRANSFER");
    }

    @Override
    public boolean isOperationApplicable() {
        return _sysConfig.isPromptingItemTransferReason();
    }
    
    /* (non-Javadoc)
     * @see dtv.pos.common.op.AbstractPromptReasonCodeOp#getCommentPromptKey()
     */
    @Override
    protected String getCommentPromptKey() {
        return "ADD_TRANSACTION_COMMENT";
    }    
}
