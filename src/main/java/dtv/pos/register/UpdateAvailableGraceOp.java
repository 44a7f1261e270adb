/*
 * Shows the UPDATE_AVAILABLE_GRACE prompt while an update is pending and its grace period has not
 * yet expired, and lets the user choose through a data action.
 */
package dtv.pos.register;

import dtv.pos.common.EnvironmentHelper;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

/**
 * Prompt is displayed during an Update apply grace period
 */
public class UpdateAvailableGraceOp extends AbstractPromptOp {
    @Inject
    private EnvironmentHelper _environmentHelper;

    @Override
    public String getDefaultPromptKey() {
        return "UPDATE_AVAILABLE_GRACE";
    }

    @Override
    public IOpResponse handleDataAction(IXstDataAction argEvent) {
        // YES completes this operation; any other action key ends the current chain instead.
        return argEvent.getActionKey().equals(XstDataActionKey.YES) ? HELPER.completeResponse() : HELPER.completeCurrentChainResponse();
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // The negated expiry check hands over to the force-apply prompt's condition once the grace
        // period ends.
        return super.isOperationApplicable() && _environmentHelper.isUpdatePending()
                && !_environmentHelper.hasUpdateGracePeriodExpired();
    }

    @Override
    protected boolean validateConfigs() {
        // With no update pending, the configs are reported invalid without consulting the
        // superclass.
        if (!_environmentHelper.isUpdatePending()) {
            return false;
        } else {
            return super.validateConfigs();
        }
    }
}
