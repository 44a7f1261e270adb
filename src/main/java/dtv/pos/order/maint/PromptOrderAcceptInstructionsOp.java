package dtv.pos.order.maint;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.PromptOp;

import javax.inject.Inject;

/**
 * Will show different instructions depending on conditions.
 * 
 * Posts parameters: none <br/>
 * Prompt keys used: <code>ORDER_POST_ACCEPT_INSTRUCTIONS</code>,
 * <code>ORDER_POST_ACCEPT_INSTRUCTIONS_NO_PICK_SLIP</code>
 */
public class PromptOrderAcceptInstructionsOp extends PromptOp {

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public String getDefaultPromptKey() {
        // When pick list scanning is enabled, the instructions without the pick slip are shown.
        return _sysConfig.isOrderPickListScanningEnabled()
            ? "ORDER_POST_ACCEPT_INSTRUCTIONS_NO_PICK_SLIP"
            : "ORDER_POST_ACCEPT_INSTRUCTIONS";
    }

}
