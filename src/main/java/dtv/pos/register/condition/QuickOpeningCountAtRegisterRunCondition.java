package dtv.pos.register.condition;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.security.StationState;

import javax.inject.Inject;

/**
 * Condition used in log-on ops to decide whether to use the generic till count screens for the
 * sending of a quick transfer session.
 * 
 * <br>
 * <br>
 * This class is necessary since pre-configured PosLNCondition's inadvertently apply to usecase-based
 * dataPools.
 * 
 * <br>
 * 
 */
public class QuickOpeningCountAtRegisterRunCondition extends AbstractRunCondition {

    @Inject
    private ILocationFactory _locationFactory; // Utility for creating/retrieving Location
                                               // objects
    @Inject
    private StationState _stationState; // State of the current station

    @Override
    protected boolean shouldRunImpl() {
        // Runs only when quick transfer without till count is on and the store lacks till
        // accountability; unlike the closing variant, no session status or close counting setting
        // is checked.
        return ConfigurationMgr.isQuickTransferNoTillCount() &&
            !_locationFactory.getStoreById(_stationState.getRetailLocationId())
                .getUseTillAccountability();
    }

}
