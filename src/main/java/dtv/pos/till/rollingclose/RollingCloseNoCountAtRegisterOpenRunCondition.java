package dtv.pos.till.rollingclose;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.RollingCloseType;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.security.StationState;

import javax.inject.Inject;

/**
 * Runs when rolling close is enabled without counting the till at start and the store does not use
 * till accountability.
 */
public class RollingCloseNoCountAtRegisterOpenRunCondition extends AbstractRunCondition {

    @Inject private ILocationFactory _locationFactory;
    @Inject private StationState _stationState;

    @Override
    protected boolean shouldRunImpl() {
        RollingCloseType rollingCloseType = ConfigurationMgr.getRollingCloseType();

        // Requires rolling close to be enabled and no till count at start. Stores using till
        // accountability are excluded.
        return rollingCloseType.enabled() && !rollingCloseType.startTillCount() && !_locationFactory
                .getStoreById(_stationState.getRetailLocationId()).getUseTillAccountability();
    }

}
