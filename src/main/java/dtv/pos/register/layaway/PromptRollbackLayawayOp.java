/*
 * Asks whether a reopened layaway should be rolled back and acts on the answer. The first call,
 * with no state or no event, moves to POST_PROMPT and shows the ROLLBACK_LAYAWAY_CHECK prompt. The
 * next action event in that state goes to handlePromptResponse. There, YES starts the
 * ROLLBACK_LAYAWAY_START chain and NO completes the operation. Any other state, event or key is
 * logged and answered with an error notification.
 */
package dtv.pos.register.layaway;

import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PromptRollbackLayawayOp extends Operation {
	
	private static final Logger logger_ = LogManager.getLogger(PromptRollbackLayawayOp.class);

    /**
     * Per-instance state marker that handleOpExec compares by reference, so getOpState must return
     * the same object that setOpState stored.
     */
    private final IOpState POST_PROMPT = new OpState("POST_PROMPT");

	/**
	 * {@inheritDoc}
	 */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpState state = getOpState();
        // A null event restarts the prompt even when the state is already POST_PROMPT.
        if (state == null || argEvent == null) {
            setOpState(POST_PROMPT);
            return handleInitialState();
        } else if (state == POST_PROMPT && argEvent instanceof IXstAction) {
            return handlePromptResponse((IXstAction) argEvent);
        } else {
        	logger_.error("Unexpected event or state state:[" + state +"] event:[" + argEvent +"]");
            return HELPER.errorNotifyResponse();
        }
    }
    
    /**
     * Prompt if the user wants to roll back the reopened layaway transaction
     * @return {@link IOpResponse}
     */
    protected IOpResponse handleInitialState() {
    	return HELPER.getPromptResponse("ROLLBACK_LAYAWAY_CHECK", new IFormattable[0]);
    }
    
    /**
     * Handle the user response on whether they want to roll back the layaway or not
     * @param argAction
     */
    protected IOpResponse handlePromptResponse(IXstAction argAction) {
        IXstActionKey key = argAction.getActionKey();
        // Keys are compared by identity, which relies on YES and NO being shared constants.
        if(key == XstDataActionKey.YES) {
        	return HELPER.getStartChainResponse(OpChainKey.valueOf("ROLLBACK_LAYAWAY_START"));
        } else if(key == XstDataActionKey.NO) {
            // User does not want to perform a rollback.
            return HELPER.completeResponse();
        } else {
        	logger_.error("data action key not expected!  possible misconfiguration? " + key);
            return HELPER.errorNotifyResponse();
        }
    }
    
}
