package dtv.pos.till.rollingclose;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.RollingCloseType;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.security.StationState;

import javax.inject.Inject;

/**
 * Runs when rolling close is enabled without carrying over the balance and the store does not use
 * till accountability.
 */
public class RollingCloseEmptyDrawerRunCondition extends AbstractRunCondition {

    @Inject private StationState _stationState;
    @Inject private ILocationFactory _locationFactory;

    @Override
    protected boolean shouldRunImpl() {
        RollingCloseType rollingCloseType = ConfigurationMgr.getRollingCloseType();

        // Requires rolling close to be enabled and the balance not carried over. Stores using till
        // accountability are excluded.
        return rollingCloseType.enabled() && !rollingCloseType.carryOverBalance() && !_locationFactory
                .getStoreById(_stationState.getRetailLocationId()).getUseTillAccountability();
    }

}
