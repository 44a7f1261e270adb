package dtv.pos.order;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.op.AbstractPromptReasonCodeOp;

import javax.inject.Inject;

/**
 * Prompts for a cancel order reason code if the system configuration enables the prompt.
 * 
 *
 */
public class PromptCancelOrderReasonOp extends AbstractPromptReasonCodeOp {

    @Inject private SysConfigAccessor _sysConfig;

    /**
     * Skipped entirely unless the system configuration enables the cancel reason prompt.
     */
    @Override
    public boolean isOperationApplicable() {
        return _sysConfig.showPromptCancelOrderReasonCode();
    }

}
