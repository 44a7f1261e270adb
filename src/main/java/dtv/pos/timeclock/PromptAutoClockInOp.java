/*
 * Asks the operator whether to clock in automatically. After the prompt, YES completes the op and
 * NO ends it with a silent error. Every other event goes to the base prompt handling.
 */
package dtv.pos.timeclock;

import dtv.pos.framework.action.XstDataAction;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Prompt the operator if he/she wants to clock in automatically.
 */
public class PromptAutoClockInOp extends AbstractPromptOp {
    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        if (argEvent != null) {
            // The state is matched by name, so it must be exactly POST_PROMPT, and only
            // XstDataAction events are checked.
            if (getOpState() != null && getOpState().toString().equals("POST_PROMPT")
                    && argEvent instanceof XstDataAction) {
                IXstActionKey key = ((XstDataAction) argEvent).getActionKey();
                if (key == XstDataActionKey.YES) {
                    return HELPER.completeResponse();
                } else if (key == XstDataActionKey.NO) {
                    // Keys are compared by identity. A key other than YES or NO falls through to
                    // the base class.
                    return HELPER.silentErrorResponse();
                }
            }
        }

        return super.handleOpExec(argEvent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "AUTO_CLOCK_IN";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Any prompt response that reaches this point completes the op.
        return HELPER.completeResponse();
    }
}
