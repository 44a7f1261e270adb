package dtv.pos.till.rollingclose;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.RollingCloseType;
import dtv.pos.framework.op.AbstractRunCondition;

/**
 * Runs when the rolling close type neither carries over the balance nor counts the till at start.
 */
public class RollingCloseRegisterCloseInsertPredefinedFloatRunCondition extends
        AbstractRunCondition {

    @Override
    protected boolean shouldRunImpl() {
        RollingCloseType rollingCloseType = ConfigurationMgr.getRollingCloseType();

        // Neither flag may be set. enabled() is not checked.
        return !rollingCloseType.carryOverBalance()  && !rollingCloseType.startTillCount();
    }

}
