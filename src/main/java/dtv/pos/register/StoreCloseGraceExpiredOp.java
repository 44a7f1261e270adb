package dtv.pos.register;

import dtv.pos.common.BusinessDateHelper;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.PromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import java.time.LocalDateTime;

import javax.inject.Inject;

/**
 * <pre>
 * This prompt Op will be active when the rolling close grace period has expired and give
 * some kind of prompt to inform the user that the close period has ended.
 * 
 *         If the grace period has expired, show a prompt and then back up
 * </pre>
 */
public class StoreCloseGraceExpiredOp extends PromptOp {

    @Inject
    private BusinessDateHelper _businessDateHelper;

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The prompt always answers with a backup response, so the flow goes back instead of
        // moving past an expired grace period.
        return HELPER.getBackupResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        if (!ConfigurationMgr.getRollingCloseType().enabled()) {
            // We only operate if rolling close is enabled
            return false;
        }

        // This applies only when the station's business date, the scoped system time and the
        // location fall in the expired period.
        return _businessDateHelper
                .inExpiredPeriod(_stationState.getCurrentBusinessDate(),
                        (LocalDateTime) getScopedValue(ValueKeys.CURRENT_SYSTEM_DATE_TIME),
                        _stationState.getRetailLocationId());
    }

}
