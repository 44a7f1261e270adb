/*
 * Run condition that is true exactly when the system configuration says to prompt for the number
 * of carrier bags used.
 */
package dtv.pos.register.sale.selfcheckout;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.AbstractRunCondition;

import javax.inject.Inject;

public class SelfCheckoutCarrierBagsCondition extends AbstractRunCondition {

    @Inject
    private SysConfigAccessor _sysConfig;

    protected boolean shouldRunImpl() {
        if (_sysConfig.getPromptForBagsUsed())
            return true;
        return false;
    }
}
