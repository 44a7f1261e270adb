package dtv.pos.till.rollingclose;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.RollingCloseType;
import dtv.pos.framework.op.AbstractRunCondition;

/**
 * Runs when rolling close is enabled and the rolling close type does not pick up the float; the
 * counterpart of RollingCloseRegisterClosePickupFloatRunCondition.
 */
public class RollingCloseRegisterCloseNoFloatPickupRunCondition extends AbstractRunCondition {

    @Override
    protected boolean shouldRunImpl() {
        RollingCloseType rollingCloseType = ConfigurationMgr.getRollingCloseType();
        // This is the complement of the pickup float condition, limited to when rolling close is
        // enabled.
        return rollingCloseType.enabled() && !rollingCloseType.pickupFloat();
    }
}
