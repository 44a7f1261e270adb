/*
 * Preflight check that fails only when airside is enabled, a local airport code is set, and the
 * airport helper finds no airport record for that code.
 */
package dtv.pos.flight.preflight;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.flight.AirportHelper;
import dtv.pos.framework.appmanagement.preflight.check.AbstractPreFlightCheck;
import dtv.pos.framework.appmanagement.preflight.result.IPreFlightCheckResult;
import dtv.pos.framework.appmanagement.preflight.result.PreFlightCheckResult;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * This preflight checks that the configured local airport code refers to a record in the database.
 */
public class AirsideNoDBAirportPreflightCheck extends AbstractPreFlightCheck {
    @Inject
    private AirportHelper _helper;

    @Inject
    private SysConfigAccessor _sysConfig;

    /** {@inheritDoc} */
    @Override
    public IPreFlightCheckResult runCheck() {
        // Starts as passed, so every case that does not match the failure condition returns
        // success.
        IPreFlightCheckResult result = PreFlightCheckResult.getPassed(this);
        // An empty code passes here, and the short-circuit order means the helper is never queried
        // while airside is disabled.
        if (_sysConfig.getAirsideEnabled()
                        && !StringUtils.isEmpty(_helper.getLocalAirportCode())
                        && _helper.getAirportByAirportCode(_helper.getLocalAirportCode())
                            == null) {
            result = getFailed();
        }
        return result;
    }
}
