/*
 * Fails when rolling close is enabled while use of the system date is turned off, and passes in
 * every other case, including when rolling close is disabled.
 */
package dtv.pos.till.rollingclose;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.appmanagement.preflight.check.AbstractPreFlightCheck;
import dtv.pos.framework.appmanagement.preflight.result.IPreFlightCheckResult;
import dtv.pos.framework.appmanagement.preflight.result.PreFlightCheckResult;

/**
 * Validation rule for incompatible rolling close configuration and the UseSystemDate
 */
public class ValidateRollingCloseWithSystemDatePreFlightCheck extends AbstractPreFlightCheck {

    @Override
    public IPreFlightCheckResult runCheck() {
        if (ConfigurationMgr.getRollingCloseType().enabled() && !ConfigurationMgr.useSystemDate()) {
            return getFailed();
        }
        return PreFlightCheckResult.getPassed(this);
    }
}
