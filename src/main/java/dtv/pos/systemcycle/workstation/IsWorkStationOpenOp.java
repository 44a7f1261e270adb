package dtv.pos.systemcycle.workstation;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.systemcycle.SystemCycleHelper;
import dtv.pos.framework.systemcycle.WorkstationStateType;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

@SuppressWarnings("serial")
public class IsWorkStationOpenOp extends Operation {
    @Inject private SystemCycleHelper _systemCycleHelper;
    @Inject private SysConfigAccessor _sysConfig;

    /**
     * If the workstation is already open, then do nothing. Otherwise, if the workstation is configured to open
     * when the retail location opens, then call the WORKSTATION_OPEN op chain.
     *
     * <p>
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // An already open workstation needs nothing further.
        if (_systemCycleHelper.checkWorkStationIs(WorkstationStateType.OPEN,
                _stationState.getRetailLocationId(),
                _stationState.getWorkstationId())) {
            return HELPER.completeResponse();
        }

        // When the workstation is not open and this setting is off, the op completes without
        // opening it.
        if (_sysConfig.runWSOpenOnRtlLocOpen()) {
            // Starts the chain rather than stacking it, so control does not return to this op.
            return HELPER.getStartChainResponse(OpChainKey.valueOf("WORKSTATION_OPEN"));
        }

        return HELPER.completeResponse();
    }
}
