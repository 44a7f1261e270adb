/*
 * Starts the POST_VOID_MAIN chain on the first run and completes on the next.
 */
package dtv.pos.ejournal.postvoid;

import dtv.pos.common.OpChainKey;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;

/**
 * Routes a post void from the electronic journal by starting the POST_VOID_MAIN chain, then completes.
 */
public class RoutePostVoidFromEjournalOp
        extends Operation {

    /**
     * Set before the chain starts, so a later run of handleOpExec sees a non-null state and
     * completes instead of starting the chain again.
     */
    protected final IOpState POST_CHAIN = new OpState("PostChain");

    public RoutePostVoidFromEjournalOp() {
        super(true);
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        // A null state means the op has not run yet, so this is the first pass.
        if (getOpState() == null) {
            setOpState(POST_CHAIN);
            return HELPER.getStartChainResponse(OpChainKey.valueOf("POST_VOID_MAIN"));
        }
        else {
            return HELPER.completeResponse();
        }
    }

}
