package dtv.pos.register.condition;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.security.StationState;

import javax.inject.Inject;

/**
 * Condition used in closing-register ops to decide whether to use the generic till count screens.
 * 
 * <br>
 * <br>
 * This class is needed because pre-configured PosLNCondition's inadvertently apply to usecase-based
 * dataPools.
 * 
 */
public class ClosingCountAtRegisterRunCondition extends AbstractRunCondition {

    @Inject
    private StationState _stationState;
    @Inject
    private ILocationFactory _locationFactory;
    @Inject
    private SysConfigAccessor _sysConfig;  // System configuration

    @Override
    protected boolean shouldRunImpl() {
        // All four must hold: rolling close off, tills counted in close, store without till
        // accountability, and quick transfer without till count off. The last excludes
        // QuickClosingCountAtRegisterRunCondition's case.
        return !ConfigurationMgr.getRollingCloseType().enabled() &&
            _sysConfig.countTillsInClose() &&
            !_locationFactory.getStoreById(_stationState.getRetailLocationId())
                .getUseTillAccountability() &&
            !ConfigurationMgr.isQuickTransferNoTillCount();
    }

}
