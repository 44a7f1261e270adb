package dtv.pos.systemcycle.open;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.PromptYesNoOp;

import javax.inject.Inject;

/**
 * Op that asks the user whether to open the system cycle. Only applicable when the question is
 * enabled and workstations are not opened blindly on retail location open.
 * 
 */
public class PromptToOpenOp
extends PromptYesNoOp {

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public boolean isOperationApplicable() {
        // Both conditions must hold. When workstations open blindly with the retail location, the
        // question is never asked.
        return _sysConfig.promptWishToOpenQuestion() && !_sysConfig.isBlindWSOpenOnRtlLocOpen();
    }
}
