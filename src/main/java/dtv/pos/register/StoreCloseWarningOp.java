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
 * This prompt Op will be active when we are in the rolling close warning period and give
 * some kind of prompt to inform the user that they should close now because we are in this
 * period. This is how this op will work:
 * 1. Becomes active in warning period
 * 2. Display some prompt (Store close is required now)
 * 3. Once deactivated (will have to rely on the detection of rolling close later), remain quiet for set period of time
 * </pre>
 */
public class StoreCloseWarningOp extends PromptOp {

    @Inject
    private StoreCloseDialogOpLimiter _opLimiterTimer;
    @Inject
    private BusinessDateHelper _businessDateHelper;

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Starting the timer keeps the warning hidden for the configured number of minutes after
        // the user answers it.
        _opLimiterTimer.startTimer();

        // The flow completes rather than backing up, so the user may carry on during the warning
        // period.
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        if (!ConfigurationMgr.getRollingCloseType().enabled()) {
            // We only operate if rolling close is enabled
            return false;
        }

        // The limiter is checked first, so the warning period is not evaluated while the dialog is
        // held back.
        if (_opLimiterTimer.shouldDisplayStoreCloseWarningDialog()) {
            return _businessDateHelper
                    .inWarningPeriod(_stationState.getCurrentBusinessDate(),
                            (LocalDateTime) getScopedValue(ValueKeys.CURRENT_SYSTEM_DATE_TIME),
                            _stationState.getRetailLocationId());
        }
        else {
            return false;
        }
    }

}
