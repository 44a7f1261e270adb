/*
 * Yes/no close prompt that runs only when the configuration asks whether the user wishes to close.
 */
package dtv.pos.systemcycle.close;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.PromptYesNoOp;

import javax.inject.Inject;

public class PromptToCloseOp extends PromptYesNoOp {
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public boolean isOperationApplicable() {
        return _sysConfig.promptWishToCloseQuestion();
    }
}
