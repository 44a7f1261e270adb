/*
 * Shows the UPDATE_AVAILABLE_FORCE prompt only when the base checks pass, an update is pending and
 * its grace period has expired; any prompt response completes the operation.
 */
package dtv.pos.register;

import dtv.pos.common.EnvironmentHelper;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

/**
 * This is only applicable once the Update apply grace period has expired.
 */
public class UpdateAvailableForceApplyOp extends AbstractPromptOp {
    @Inject
    private EnvironmentHelper _environmentHelper;

    @Override
    public String getDefaultPromptKey() {
        return "UPDATE_AVAILABLE_FORCE";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // This requires the expired grace check, the opposite of the one UpdateAvailableGraceOp
        // uses.
        return super.isOperationApplicable() && _environmentHelper.isUpdatePending()
                && _environmentHelper.hasUpdateGracePeriodExpired();
    }
}
