package dtv.pos.workorder.account;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

/**
 * This operation prompts user for a manual entry of a work order ID.
 * The auto-generate work order ID system config setting controls
 * whether this op executes.
 *
 */
public class PromptWorkOrderAccountIdOp extends AbstractPromptOp {

    @Inject private SysConfigAccessor _sysConfig;

    /**
     * {@inheritDoc}
     */
    public String getDefaultPromptKey() {
        return "ENTER_WORK_ORDER_ID";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // The raw string from the event is stored as ENTERED_ACCOUNT_ID before the inherited
        // handling runs.
        setScopedValue(ValueKeys.ENTERED_ACCOUNT_ID, argEvent.getStringData());
        return super.handlePromptEvent(argEvent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Nothing is applied to an account here; the entered ID is kept only in scope.
        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isOperationApplicable() {
        return !_sysConfig.autoGenerateWorkOrderId();
    }
}
