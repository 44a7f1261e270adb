package dtv.pos.till.count.conditions;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.AbstractRunCondition;

import javax.inject.Inject;

/**
 * Determines if the till should be counted by denomination, based on system configuration.
 */
public class IsTillCashCountDenomination extends AbstractRunCondition {
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public boolean shouldRunImpl() {
        // The match ignores case. Any other pickup method means the count is not done by
        // denomination.
        return _sysConfig.getTillPickupMethod().equalsIgnoreCase("DENOMINATION");
    }
}
