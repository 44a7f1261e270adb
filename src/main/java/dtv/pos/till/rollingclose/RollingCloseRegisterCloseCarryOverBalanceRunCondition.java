package dtv.pos.till.rollingclose;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.security.StationState;

import javax.inject.Inject;

/**
 * Runs ops related to register close when the rolling close type carries over the balance and the
 * store does not use till accountability.
 */
public class RollingCloseRegisterCloseCarryOverBalanceRunCondition extends AbstractRunCondition {

    @Inject private StationState _stationState;
    @Inject private ILocationFactory _locationFactory;

    @Override
    protected boolean shouldRunImpl() {
        // Only the carry over flag is checked, not enabled(). Stores using till accountability are
        // excluded.
        return ConfigurationMgr.getRollingCloseType().carryOverBalance() && !_locationFactory
                .getStoreById(_stationState.getRetailLocationId()).getUseTillAccountability();
    }

}
