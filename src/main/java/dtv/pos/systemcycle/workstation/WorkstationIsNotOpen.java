package dtv.pos.systemcycle.workstation;

import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.framework.systemcycle.SystemCycleHelper;
import dtv.pos.iframework.security.StationState;

import javax.inject.Inject;

/**
 * <p>Run condition that holds when the current workstation has not been opened yet.</p>
 */
public class WorkstationIsNotOpen extends AbstractRunCondition {

    @Inject private SystemCycleHelper _systemCycleHelper;
    @Inject private StationState _stationState;

    /**
     * Determines if the operation should run.
     *
     * @return Indicator if operation should run.
     */
    @Override
    protected boolean shouldRunImpl() {
        // True only while the station's workstation at its retail location is not yet open.
        return !_systemCycleHelper.isWorkstationOpen(_stationState.getRetailLocationId(),
                _stationState.getWorkstationId());
    }
}
