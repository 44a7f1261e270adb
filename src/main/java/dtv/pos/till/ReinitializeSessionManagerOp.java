/*
 * Re-initializes the session manager for this station's retail location and workstation, then
 * completes.
 */
package dtv.pos.till;

import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

/**
 * Re-initializes the session manager.
 */
public class ReinitializeSessionManagerOp extends Operation {
    @Inject private SessionManager _sessionManager;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        _sessionManager.initialize(
                _stationState.getRetailLocationId(), _stationState.getWorkstationId());
        return HELPER.completeResponse();
    }
}
