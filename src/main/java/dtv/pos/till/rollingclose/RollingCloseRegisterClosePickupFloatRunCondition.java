package dtv.pos.till.rollingclose;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.op.AbstractRunCondition;

/**
 * Runs only when the rolling close type picks up the float.
 */
public class RollingCloseRegisterClosePickupFloatRunCondition extends AbstractRunCondition {

    @Override
    protected boolean shouldRunImpl() {
        // enabled() is not checked here. Only the pickup float flag matters.
        return ConfigurationMgr.getRollingCloseType().pickupFloat();
    }

}
