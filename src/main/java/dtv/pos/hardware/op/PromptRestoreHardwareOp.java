/*
 * Asks a yes/no question and clears the hardware configurations only when the answer is YES. The
 * base class still handles every answer afterwards.
 */
package dtv.pos.hardware.op;

import dtv.hardware.IHardwareHelper;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.PromptYesNoOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

/**
 * Prompts the user and, if the answer is YES, invokes
 * {@link IHardwareHelper#clearHardwareConfigs() IHardwareHelper.clearHardwareConfigs()}.
 */
public class PromptRestoreHardwareOp extends PromptYesNoOp {

    @Inject private IHardwareHelper _hardwareHelper;


    @Override
    public String getDefaultPromptKey() {
        return "PROMPT_RESTORE_HARDWARE";
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        // The YES constant is on the left, so a null action key compares false and nothing is
        // cleared.
        if (XstDataActionKey.YES.equals(argAction.getActionKey())) {
            _hardwareHelper.clearHardwareConfigs();
        }

        // Passing the action to the base class keeps its normal yes/no handling for both answers
        // once any clearing is done.
        return super.handleDataAction(argAction);
    }

}
