/*
 * Shows a transaction-complete prompt that closes itself after a configured number of seconds. The
 * first call, with no state or no event, goes to handleState. handleState sets POST_PROMPT, starts
 * a one-shot Swing timer and returns the prompt; when the timer fires, it sends a NO data action
 * through the mode controller's event router. In POST_PROMPT, data actions go to handleDataAction,
 * which stops the timer. It then completes only this op on YES, or the whole chain on NO, so a NO
 * from either the timer or the customer ends the chain.
 */
package dtv.pos.register.selfcheckout;

import dtv.pos.framework.action.IXstActionFactory;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;

import javax.inject.Inject;
import javax.swing.Timer;

/**
 * Simple prompt op to notify the customer that the transaction was successfully completed.
 * 
 */
public class NotifyTransactionCompletedOp extends AbstractPromptOp {

    /**
     * Default key for the prompt.
     */
    private static final String KEY_TRANSACTION_COMPLETE = "TRANSACTION_COMPLETE";  
    private Timer _autoCloseTimer;
    /**
     * Set from the TimeoutSeconds parameter. It stays 0 when that parameter is absent, which gives
     * a zero-delay timer.
     */
    private int _transactionCompletePromptTimeout;
    
    @Inject
    private IXstActionFactory _actionFactory;

    @Override
    public String getDefaultPromptKey() {
        return KEY_TRANSACTION_COMPLETE;
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpState state = getOpState();
        if (state == null || argEvent == null) {
            return handleState(argEvent);
        } else if (state == POST_PROMPT) {
            IOpResponse response = null;
            if (argEvent instanceof IXstDataAction) {
                response = this.handleDataAction((IXstDataAction)argEvent);
            }
            if (response != null) {
                return response;
            }
            response = this.handlePromptEvent(argEvent);
            if (response != null) {
                return response;
            }
            // Reached only when neither data-action nor prompt-event handling produced a response.
            // handlePromptResponse runs only if validation completes.
            response = this.runValidationCheck(argEvent, getErrorPromptKey());
            if (response.getOpStatus().isComplete()) {
                response = this.handlePromptResponse(argEvent);
            }
            return response;
        } else if (state == ERROR_MESSAGE_PROMPT) {
            return handleInitialState(argEvent);
        }
        return handleInitialState(argEvent);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // currently we don't care about the difference from a NO or YES
        return HELPER.completeCurrentChainResponse();
    }

    @Override
    public void setParameter(String argName, String argValue) {
        if ("TimeoutSeconds".equals(argName)) {
            // Integer.parseInt throws NumberFormatException for a non-numeric value.
            _transactionCompletePromptTimeout = Integer.parseInt(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected synchronized IOpResponse handleDataAction(IXstDataAction argAction) {
        // Stopping the timer first keeps a pending timeout from firing a second NO after an answer
        // has already arrived.
        _autoCloseTimer.stop();
        if (XstDataActionKey.YES.equals(argAction.getActionKey())) {
            return HELPER.completeResponse();
        } else if (XstDataActionKey.NO.equals(argAction.getActionKey())) {
            return HELPER.completeCurrentChainResponse();
        } else {
            return super.handleDataAction(argAction);
        }
    }

    /**
     * Shows the prompt and starts a timer that answers NO once the timeout elapses.
     */
    protected IOpResponse handleState(IXstEvent argEvent) {
        setOpState(POST_PROMPT);
        // Seconds are converted to milliseconds: a value of 10 gives a 10000 ms delay.
        _autoCloseTimer = new Timer(_transactionCompletePromptTimeout * 1000, e -> ((IModeController)_modeProvider.get()).getEventRouter().fireEvent(_actionFactory.getDataAction(XstDataActionKey.NO)));
        // Non-repeating, so each prompt produces at most one automatic NO.
        _autoCloseTimer.setRepeats(false);
        _autoCloseTimer.start();
        return HELPER.getPromptResponse(getDefaultPromptKey(), getPromptArgs(argEvent));
    }    
}
