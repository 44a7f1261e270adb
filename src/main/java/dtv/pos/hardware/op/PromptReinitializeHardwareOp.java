package dtv.pos.hardware.op;

import dtv.pos.framework.op.PromptYesNoOp;

/**
 * Operator must confirm the re-initialization of peripheral devices.
 */
public class PromptReinitializeHardwareOp extends PromptYesNoOp {

    /**
     * Only the prompt key; yes/no handling is inherited from PromptYesNoOp.
     */
    @Override
    public String getDefaultPromptKey() {
        return "CONFIRM_REINITIALIZE_HARDWARE";
    }

}
