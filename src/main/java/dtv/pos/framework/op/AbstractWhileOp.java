package dtv.pos.framework.op;

import dtv.pos.common.OpChainKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;

/**
 * Runs again and again while its condition holds: each turn is handed to
 * {@link #handleObject}, by default running the chain of the ChainKey parameter; the op is done
 * when the condition fails.
 */
public abstract class AbstractWhileOp extends Operation {

    /** The loop runs. */
    protected static final IOpState LOOPING = new OpState("LOOPING");

    private static final String PARAM_CHAIN_KEY = "ChainKey";

    private OpChainKey _chainKey;

    /**
     * @param argEvent the event of the run
     * @return true while the loop is to go on
     */
    protected abstract boolean getConditionResult(IXstEvent argEvent);

    @Override
    public void setParameter(String argName, String argValue) {
        if (PARAM_CHAIN_KEY.equalsIgnoreCase(argName)) {
            _chainKey = OpChainKey.valueOf(argValue);
        }
        else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        if (getOpState() == null) {
            handleInitialState(argEvent);
            // looping from here on, also where an override of handleInitialState does not set it
            setOpState(LOOPING);
        }
        if (getConditionResult(argEvent)) {
            return handleObject(argEvent);
        }
        handleCompletedState(argEvent);
        setOpState(null);
        return HELPER.completeResponse();
    }

    /**
     * Starts the loop.
     * @param argEvent the event of the first run
     */
    protected void handleInitialState(IXstEvent argEvent) {
        setOpState(LOOPING);
    }

    /**
     * Runs one turn.
     * @param argEvent the event of the run
     * @return the response; by default the chain of the ChainKey parameter runs, then the op again
     */
    protected IOpResponse handleObject(IXstEvent argEvent) {
        return (_chainKey == null) ? HELPER.incompleteResponse() : HELPER.getWaitStackChainResponse(_chainKey);
    }

    /**
     * Ends the loop: the op starts over on its next run.
     * @param argEvent the event of the last run
     */
    protected void handleCompletedState(IXstEvent argEvent) {
        setOpState(null);
    }
}
