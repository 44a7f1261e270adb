package dtv.pos.register;

import dtv.pos.common.BusinessDateHelper;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.PromptOp;

import java.time.LocalDateTime;

import javax.inject.Inject;

/**
 * <pre>
 * This prompt Op will be active when we are in the rolling close grace period and give
 * some kind of prompt to inform the user that they should close before around the ending date.
 * This is very similar to the warning period. Do we actually need to distinguish between 
 * grace period and warning?
 * 
 *         If in grace period, show a prompt giving some info about the end of close period
 * </pre>
 */
public class StoreCloseGraceOp extends PromptOp {

    @Inject
    private BusinessDateHelper _businessDateHelper;

    /**
     * No response handling is overridden here, so after the prompt the flow carries on as PromptOp
     * decides.
     */
    @Override
    public boolean isOperationApplicable() {
        if (!ConfigurationMgr.getRollingCloseType().enabled()) {
            // We only operate if rolling close is enabled
            return false;
        }

        // This applies only when the station's business date, the scoped system time and the
        // location fall in the grace period.
        return _businessDateHelper
                .inGracePeriod(_stationState.getCurrentBusinessDate(),
                        (LocalDateTime) getScopedValue(ValueKeys.CURRENT_SYSTEM_DATE_TIME),
                        _stationState.getRetailLocationId());
    }

}
