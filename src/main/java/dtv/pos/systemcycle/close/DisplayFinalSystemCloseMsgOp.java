/*
 * Shows the final closing message prompt only when the configuration asks for a prompt to initiate
 * the close.
 */
package dtv.pos.systemcycle.close;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.PromptOp;

import javax.inject.Inject;

public class DisplayFinalSystemCloseMsgOp extends PromptOp {
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public String getDefaultPromptKey() {
        return "FINAL_CLOSING_MESSAGE";
    }

    @Override
    public boolean isOperationApplicable() {
        return _sysConfig.promptToInitiateClose();
    }
}
