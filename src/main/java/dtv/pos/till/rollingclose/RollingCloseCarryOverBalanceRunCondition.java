package dtv.pos.till.rollingclose;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.RollingCloseType;
import dtv.pos.framework.op.AbstractRunCondition;

/**
 * Runs only when the rolling close type carries over the balance and counts the till at start.
 */
public class RollingCloseCarryOverBalanceRunCondition extends AbstractRunCondition {

    /**
     * Both carrying over the balance and counting at start are required.
     */
    @Override
    protected boolean shouldRunImpl() {
        RollingCloseType rollingCloseType = ConfigurationMgr.getRollingCloseType();

        return rollingCloseType.carryOverBalance() && rollingCloseType.startTillCount();
    }

}
