package dtv.pos.register;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.framework.systemcycle.SystemCycleHelper;
import dtv.pos.iframework.security.StationState;

import javax.inject.Inject;

/**
 * Condition to determine if, with rolling close enabled, this register is the first to open for a business day
 */
public class RollingCloseFirstRegisterToOpenCondition extends AbstractRunCondition
{
    @Inject
    private SystemCycleHelper _systemCycleHelper;
    @Inject
    private StationState _stationState;

    @Override
    protected boolean shouldRunImpl()
    {
        // True only when rolling close is enabled and no business period has yet started for this
        // location and business date.
        return ConfigurationMgr.getRollingCloseType().enabled()
                && _systemCycleHelper.businessPeriodStarted(_stationState.getRetailLocationId(), _stationState.getCurrentBusinessDate()).isEmpty();
    }
}
