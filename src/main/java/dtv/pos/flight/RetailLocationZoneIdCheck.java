/*
 * Pre-flight check that logs "No zone information available" and fails when airside is enabled but
 * the helper's local airport has no zone ID, and passes otherwise.
 */
package dtv.pos.flight;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.appmanagement.preflight.check.AbstractPreFlightCheck;
import dtv.pos.framework.appmanagement.preflight.result.IPreFlightCheckResult;
import dtv.pos.framework.appmanagement.preflight.result.PreFlightCheckResult;

import javax.inject.Inject;

/**
 * This class validates if a RetailLocation ZoneId is set during configuration. 
 *
 */
public class RetailLocationZoneIdCheck extends AbstractPreFlightCheck {
    
    @Inject
    AirportHelper _helper;
    
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * {@inheritDoc}
     */
    @Override
    public IPreFlightCheckResult runCheck() {
        // The airside flag is tested first, so with airside off the local airport is never looked
        // up.
        if (_sysConfig.getAirsideEnabled() && _helper.getLocalAirport().getZoneId() == null) {
            this.log("No zone information available");
            return getFailed();
        }
        return PreFlightCheckResult.getPassed(this);

    }

}
