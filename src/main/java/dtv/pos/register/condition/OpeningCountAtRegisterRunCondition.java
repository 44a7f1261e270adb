package dtv.pos.register.condition;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.security.StationState;

import javax.inject.Inject;

/**
 * Condition used in log-on ops to decide whether to use the generic till count screens.
 * 
 * <br>
 * <br>
 * This class is necessary since pre-configured PosLNCondition's inadvertently apply to usecase-based
 * dataPools.
 * 
 */
public class OpeningCountAtRegisterRunCondition extends AbstractRunCondition {

    @Inject
    private ILocationFactory _locationFactory;
    @Inject
    private StationState _stationState;

    @Override
    protected boolean shouldRunImpl() {
        // Requires a store without till accountability and quick transfer without till count off,
        // so it never runs together with QuickOpeningCountAtRegisterRunCondition.
        return !_locationFactory.getStoreById(_stationState.getRetailLocationId())
                .getUseTillAccountability() &&
            !ConfigurationMgr.isQuickTransferNoTillCount();
    }

}
