package dtv.pos.register.selfcheckout;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.ui.vk.OnScreenKeyboard;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * An operation that disables the on screen keyboard.
 */
public class KeyboardDisableOp extends Operation {
	/**
	 * {@inheritDoc}
	 */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The op completes right after asking for the keyboard to hide and never waits for input.
        OnScreenKeyboard.ensureKeyboardIsHiding();
        return HELPER.completeResponse();
    }

    /**
     * Checks if the keyboard is enabled. If it's disabled the op will not run.
     */
    @Override
    public boolean isOperationApplicable() {
        if(ConfigurationMgr.isOnScreenKeyboardEnabled()){
            return true;
        }
        return false;
    }
}
