/*
 * Preflight check over the merchandise hierarchy settings in ConfigurationMgr. It fails when the
 * configured level count is zero, or when any level from the configured count down to level 1
 * lacks a code; otherwise it passes.
 */
package dtv.pos.flight.preflight;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.appmanagement.preflight.check.AbstractPreFlightCheck;
import dtv.pos.framework.appmanagement.preflight.result.IPreFlightCheckResult;
import dtv.pos.framework.appmanagement.preflight.result.PreFlightCheckResult;
import dtv.util.StringUtils;

/**
 * Ensures that every configured merchandise hierarchy level in {@link dtv.pos.common.ConfigurationMgr}
 * has a code assigned.
 */
public class MerchHierarchyLevelPreflightCheck extends AbstractPreFlightCheck {

    @Override
    public IPreFlightCheckResult runCheck() {
        IPreFlightCheckResult result = PreFlightCheckResult.getPassed(this);

        // Cases fall through so that every level up to the configured count is checked.
        switch (ConfigurationMgr.getNumberOfMerchHierLevels()) {
            // A count of zero fails at once, since no hierarchy level is configured.
            case 0:
                return getFailed();
            case 4:
                if (StringUtils.isEmpty(ConfigurationMgr.getMerchHierLevel4Code())) {
                    return getFailed();
                }
            // For example, a count of 3 enters at this case and tests levels 3, 2 and 1, returning
            // failure at the first empty code.
            case 3:
                if (StringUtils.isEmpty(ConfigurationMgr.getMerchHierLevel3Code())) {
                    return getFailed();
                }
            case 2:
                if (StringUtils.isEmpty(ConfigurationMgr.getMerchHierLevel2Code())) {
                    return getFailed();
                }
            case 1:
                if (StringUtils.isEmpty(ConfigurationMgr.getMerchHierLevel1Code())) {
                    return getFailed();
                }
            // Counts above 4 or below 0 skip every test and pass.
            default:
                break;
        }

        return result;
    }

}
