package dtv.pos.systemcycle.close;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.security.StationState;

import javax.inject.Inject;

/**
 * Implementation of {@linkplain IRunCondition} for whether to allow to count store safe.
 */
public class CountStoreSafeAtClosingCondition extends AbstractRunCondition {
    @Inject
    private ILocationFactory _locationFactory;
    @Inject
    private StationState _stationState;
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Both conditions must hold: the store uses till accountability (its store safe is counted as at
     * its opening) and the setting asks for the count.
     */
    @Override protected boolean shouldRunImpl() {
        return (_locationFactory.getStoreById(_stationState.getRetailLocationId())
                .getUseTillAccountability())
                && _sysConfig.isStoreSafeEndCountAtStoreCloseRequired();
    }
}
