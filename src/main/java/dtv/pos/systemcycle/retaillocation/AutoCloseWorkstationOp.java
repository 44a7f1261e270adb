/*
 * Runs the WORKSTATION_CLOSE op chain during retail location close, but only when configuration
 * forces workstation close and this workstation is currently OPEN. handleOpExec uses the op state
 * as a one-shot flag. The first execution sets it to running and may return a wait-stack-chain
 * response. Any later execution, with the state already set, just completes without checking
 * again.
 */
package dtv.pos.systemcycle.retaillocation;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.systemcycle.SystemCycleHelper;
import dtv.pos.framework.systemcycle.WorkstationStateType;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;

import javax.inject.Inject;

/**
 * Requests the execution of the WORKSTATION_CLOSE op chain if RL close requires WS close
 */
@SuppressWarnings("serial")
public class AutoCloseWorkstationOp extends Operation {
    @Inject private SystemCycleHelper _systemCycleHelper;

    private final IOpState running = new OpState("running");

    @Inject
    private SysConfigAccessor _sysConfig;

    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpResponse response = HELPER.completeResponse();
        IOpState state = getOpState();

        if (state == null) {
            setOpState(running);

            if (_sysConfig.forceCloseWSOnRtlLocClose()) {

                // Both the forcing setting and an OPEN workstation state are needed. Any other
                // state falls through to the complete response built at the start.
                if (_systemCycleHelper.getWorkStationState(_stationState.getRetailLocationId(),
                        _stationState.getWorkstationId()) == WorkstationStateType.OPEN) {
                    response = HELPER.getWaitStackChainResponse(OpChainKey.valueOf("WORKSTATION_CLOSE"));
                }

            } else
                response = HELPER.completeResponse();
        } else
            response = HELPER.completeResponse();

        return response;
    }
}
