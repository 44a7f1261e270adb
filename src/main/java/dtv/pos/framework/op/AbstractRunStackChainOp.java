/*
 * Asks the processor to run the chain named by the ChainKey parameter above this op, then
 * completes when control comes back. The first run, with a null state, sets CHAIN_RUNNING and
 * returns a wait-stack chain response carrying the event; the next run clears the state and
 * completes. Subclasses may override getChainKey to choose the chain.
 */
package dtv.pos.framework.op;

import dtv.pos.common.OpChainKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;

/**
 * Runs a chain above itself and is done when control comes back.
 */
public abstract class AbstractRunStackChainOp extends Operation {

    /** The chain runs. */
    protected static final IOpState CHAIN_RUNNING = new OpState("CHAIN_RUNNING");

    private static final String PARAM_CHAIN_KEY = "ChainKey";

    private OpChainKey _chainKey;

    @Override
    public void setParameter(String argName, String argValue) {
        // The name matches in any case, e.g. chainKey or CHAINKEY; every other name goes to the
        // superclass.
        if (PARAM_CHAIN_KEY.equalsIgnoreCase(argName)) {
            _chainKey = OpChainKey.valueOf(argValue);
        }
        else {
            super.setParameter(argName, argValue);
        }
    }

    /** @return the chain run: the ChainKey parameter */
    protected OpChainKey getChainKey() {
        return _chainKey;
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        if (getOpState() == null) {
            setOpState(CHAIN_RUNNING);
            return HELPER.getWaitStackChainResponse(getChainKey(), argEvent);
        }
        // Resetting the state to null makes any later run start the chain again.
        setOpState(null);
        return HELPER.completeResponse();
    }
}
