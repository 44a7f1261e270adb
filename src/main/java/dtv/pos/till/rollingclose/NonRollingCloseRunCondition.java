/*
 * Allows an operation chain step only when rolling close is disabled and the station's store does
 * not use till accountability.
 */
package dtv.pos.till.rollingclose;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.security.StationState;

import javax.inject.Inject;

/**
 * Runs only when rolling close is disabled and till accountability is not used.
 */
public class NonRollingCloseRunCondition extends AbstractRunCondition {

    @Inject
    private ILocationFactory _locationFactory;
    @Inject
    private StationState _stationState;

    @Override
    protected boolean shouldRunImpl() {
        // Both conditions must hold, so a store with till accountability never runs the step,
        // whatever the rolling close setting.
        return !ConfigurationMgr.getRollingCloseType().enabled()
            && !_locationFactory.getStoreById(_stationState.getRetailLocationId())
                .getUseTillAccountability();
    }

}
