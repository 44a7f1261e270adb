/*
 * Sends an uncounted current session into the starting count chain before anything else runs. This
 * happens only at stores that use till accountability.
 */
package dtv.pos.till;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.till.types.SessionStatusCode;
import dtv.xst.dao.tsn.ISession;

import javax.inject.Inject;

/**
 * EnsureTillBeginCountedOp
 *
 *
 */
public class EnsureTillBeginCountedOp extends Operation {
    @Inject
    private ILocationFactory _locationFactory;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ISession session = (ISession) getScopedValue(ValueKeys.CURRENT_SESSION);
        // valueOf throws if the stored status code matches no SessionStatusCode constant.
        SessionStatusCode sessionStatus = SessionStatusCode.valueOf(session.getStatusCode());

        if (SessionStatusCode.UNCOUNTED.equals(sessionStatus)) {
            // Stacks the STARTING_COUNT chain and completes; any other status falls through to a
            // plain complete response.
            return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("STARTING_COUNT"));
        }

        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        return _locationFactory.getStoreById(_stationState.getRetailLocationId())
                .getUseTillAccountability();
    }
}
