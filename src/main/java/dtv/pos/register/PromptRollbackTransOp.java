package dtv.pos.register;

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

/**
 * The PromptRollbackTransOp prompts the user to ask if their intent is to roll back the
 * current transaction.
 */
public class PromptRollbackTransOp extends Operation {
    private static final Logger logger_ = LogManager.getLogger(PromptRollbackTransOp.class);

    /**
     * Marks that the confirmation prompt has been shown, so the next action is read as its answer.
     */
    private final IOpState POST_PROMPT = new OpState("POST_PROMPT");

    /**
     * @return The prompt key associated with this operation
     *
     */
    public String getPromptKey() {
        return "ROLLBACK_TRANS_CHECK";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpState state = getOpState();
        // A null state or event means a fresh start. The state is set before prompting so the YES
        // or NO action reaches handlePromptResponse.
        if (state == null || argEvent == null) {
            setOpState(POST_PROMPT);
            return handleInitialState();
        } else if (state == POST_PROMPT && argEvent instanceof IXstAction) {
            return handlePromptResponse((IXstAction) argEvent);
        } else {
            logger_.error("Unexpected event or state state:[" + state + "] event:[" + argEvent
                    + "]");
            return HELPER.errorNotifyResponse();
        }
    }

    /**
     * YES clears the state, so a later run starts over, and then starts the rollback chain. NO
     * completes without rolling back. Any other key is logged and reported as an error.
     */
    public IOpResponse handlePromptResponse(IXstAction argAction) {
        IXstActionKey key = argAction.getActionKey();
        if (key == XstDataActionKey.YES) {
            setOpState(null);
            return HELPER.getStartChainResponse(getRollbackChainKey());
        } else if (key == XstDataActionKey.NO) {
            return HELPER.completeResponse();
        } else {
            logger_.error("data action key not expected!  possible misconfiguration? " + key);
            return HELPER.errorNotifyResponse();
        }
    }

    /**
     * Gets the chain invoked if rollback occurs. Sub-classes may override this method.
     *
     * @return OpChainKey The OpChainKey associated with the chain to invoke.
     **/
    protected OpChainKey getRollbackChainKey() {
        return OpChainKey.valueOf("ROLLBACK_TRANS_START");
    }

    /**
     * Handles the case where this operation is initially executed. Prompts the user for
     * confirmation if there is a current transaction; otherwise starts the reset chain.
     *
     * @return the prompt response, or the response starting the reset chain
     */
    protected IOpResponse handleInitialState() {
        if (_transactionScope.getTransaction() != null) {
            return HELPER.getPromptResponse(getPromptKey(), new IFormattable[] {});
        }
        // With no transaction there is nothing to roll back, so the reset chain starts without
        // asking.
        setOpState(null);
        return HELPER.getStartChainResponse(RegisterConstants.RESET_AFTER_NO_TRANS);
    }
}
