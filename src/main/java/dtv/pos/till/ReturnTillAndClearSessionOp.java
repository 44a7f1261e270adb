package dtv.pos.till;

import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.tsn.ITenderRepositoryStatus;

import javax.inject.Inject;

/**
 * Returns the till and then clears the current session. Applies only when the store does not use
 * till accountability.
 */
public class ReturnTillAndClearSessionOp extends ReturnTillOp {
    @Inject private ILocationFactory _locationFactory;
    @Inject private SessionManager _sessionManager;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        super.handleOpExec(argEvent);
        // The session is cleared only after the base class has completed the return transaction.
        _sessionManager.setSession(null);   // clear the current session
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        return !_locationFactory.getStoreById(_stationState.getRetailLocationId())
                .getUseTillAccountability();
    }

    @Override
    protected void handleTenderRepositoryStatus(ITenderRepositoryStatus argTenderRepositoryStatus) {
        // Unlike the base class, this always clears the active session id, whatever the rolling
        // close setting.
        argTenderRepositoryStatus.setIssued(false);
        argTenderRepositoryStatus.clearActiveSessionId();
    }
}
