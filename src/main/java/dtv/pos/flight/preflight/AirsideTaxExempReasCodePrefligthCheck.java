/*
 * Preflight check that fails when airside is enabled and no airside tax exemption reason code is
 * configured; with airside disabled it always passes.
 */
package dtv.pos.flight.preflight;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.appmanagement.preflight.check.AbstractPreFlightCheck;
import dtv.pos.framework.appmanagement.preflight.result.IPreFlightCheckResult;
import dtv.pos.framework.appmanagement.preflight.result.PreFlightCheckResult;
import dtv.util.StringUtils;

import javax.inject.Inject;

public class AirsideTaxExempReasCodePrefligthCheck extends AbstractPreFlightCheck {

    @Inject
    private SysConfigAccessor _sysConfig;

    /** {@inheritDoc} */
    @Override
    public IPreFlightCheckResult runCheck() {
        IPreFlightCheckResult result = PreFlightCheckResult.getPassed(this);

        boolean isEnabled = _sysConfig.getAirsideEnabled();

        // Emptiness here is judged by dtv.util.StringUtils, not the commons-lang class, so its
        // handling of null or whitespace comes from that class.
        if (isEnabled && StringUtils.isEmpty(_sysConfig.getAirsideTaxExemptionReasonCode())) {
            result = getFailed();
        }

        return result;
    }
}
