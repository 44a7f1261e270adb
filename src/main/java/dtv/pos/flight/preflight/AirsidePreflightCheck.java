/*
 * Preflight check that fails when airside is enabled but the airport helper returns a null or
 * empty local airport code; it passes otherwise, including whenever airside is disabled.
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
 * This preflight makes sure that the local airport code is set when airside is enabled.
 */
public class AirsidePreflightCheck extends AbstractPreFlightCheck {

    @Inject
    private AirportHelper _helper;

    @Inject
    private SysConfigAccessor _sysConfig;

    /** {@inheritDoc} */
    @Override
    public IPreFlightCheckResult runCheck() {
        IPreFlightCheckResult result = PreFlightCheckResult.getPassed(this);
        // The commons-lang isEmpty treats both null and "" as missing, so either one fails the
        // check; a code made only of spaces is not empty and passes.
        if (_sysConfig.getAirsideEnabled()
                        && StringUtils.isEmpty(_helper.getLocalAirportCode())) {
            result = getFailed();
        }
        return result;
    }

}
