/*
 * Lets the operation run only when the scoped USE_IP_CASHDRAWER value is Boolean true.
 */
package dtv.pos.hardware.ipcashdrawer;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;

public class UseIpCashdrawerCondition extends AbstractRunCondition {

    public UseIpCashdrawerCondition() {
        super();
    }

    @Override
    protected boolean shouldRunImpl() {
        Boolean useIp = (Boolean) getScopedValue(ValueKeys.USE_IP_CASHDRAWER);
        // An unset value counts as false.
        return useIp == null ? false : useIp;
    }

}
