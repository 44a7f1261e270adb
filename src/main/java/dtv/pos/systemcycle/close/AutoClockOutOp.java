/*
 * Clocks employees out when the retail location closes, as a configuration setting directs: either
 * every employee at the station's location or only the operator party of the current system user.
 * The operation completes in every case, even when the setting matches neither value and nobody is
 * clocked out.
 */
package dtv.pos.systemcycle.close;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.timeclock.TimeclockHelper;
import dtv.xst.dao.crm.IParty;

import javax.inject.Inject;

public class AutoClockOutOp extends Operation {
    @Inject
    private TimeclockHelper _timeclockHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The match ignores case, and a null setting matches neither branch, so it falls through
        // to the final completion.
        if ("CLOCK_OUT_ALL".equalsIgnoreCase(_sysConfig.autoClockOutOnRtlLocClose())) {
            _timeclockHelper.clockOutAllEmployees(_transDateProvider, _stationState.getRetailLocationId());
            return HELPER.completeResponse();
        }
        if ("CLOCK_OUT_CURRENT_EMP".equalsIgnoreCase(_sysConfig.autoClockOutOnRtlLocClose())) {
            // Only the party of the signed-on system user is clocked out, not other employees at
            // the location.
            IParty party = _stationState.getSystemUser().getOperatorParty();
            _timeclockHelper.clockOutForParty(_transDateProvider, party,
                    _stationState.getRetailLocationId());
            return HELPER.completeResponse();
        }

        return HELPER.completeResponse();
    }
}
