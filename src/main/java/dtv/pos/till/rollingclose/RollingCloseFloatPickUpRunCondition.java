package dtv.pos.till.rollingclose;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.RollingCloseType;
import dtv.pos.framework.op.AbstractRunCondition;

/**
 * Runs only when the rolling close type carries over the balance without counting the till at
 * start.
 */
public class RollingCloseFloatPickUpRunCondition extends AbstractRunCondition {

    @Override
    protected boolean shouldRunImpl() {
        RollingCloseType rollingCloseType = ConfigurationMgr.getRollingCloseType();

        // The balance must carry over, and the till must not be counted at start.
        return rollingCloseType.carryOverBalance() && !rollingCloseType.startTillCount();
    }

}
