/*
 * Lets its operation run exactly when the system configuration turns on the self-checkout prompt
 * for a loyalty card scan.
 */
package dtv.pos.register.selfcheckout;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.AbstractRunCondition;

import javax.inject.Inject;

public class IsLoyaltyScanEnabled extends AbstractRunCondition {

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    protected boolean shouldRunImpl() {
        if (_sysConfig.isSelfCheckoutPromptForLoyaltyScan()) {
            return true;
        }

        return false;
    }
}
