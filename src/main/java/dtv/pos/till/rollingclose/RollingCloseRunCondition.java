package dtv.pos.till.rollingclose;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.security.StationState;

import javax.inject.Inject;

/**
 * Runs when rolling close is enabled and the store does not use till accountability.
 */
public class RollingCloseRunCondition extends AbstractRunCondition {

    @Inject private ILocationFactory _locationFactory;
    @Inject private StationState _stationState;

    @Override
    protected boolean shouldRunImpl() {
        // Both checks are required. A store using till accountability skips rolling close ops even
        // when rolling close is enabled.
        return ConfigurationMgr.getRollingCloseType().enabled() &&  !_locationFactory
                .getStoreById(_stationState.getRetailLocationId()).getUseTillAccountability();
    }

}
