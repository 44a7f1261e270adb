/*
 * Prompt op that asks whether to save payroll changes. It applies only when the scoped list of
 * current payroll changes is non-null and non-empty.
 */
package dtv.pos.payroll.op;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import java.util.List;

/**
 * Check Payroll Changes
 * 
 */

public class CheckPayrollChangesOp extends AbstractPromptOp {

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "SAVE_PAYROLL_CHANGES";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // A prompt response completes just this op.
        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isOperationApplicable() {
        return getScopedValue(ValueKeys.CURRENT_PAYROLL_CHANGES) != null && !((List) getScopedValue(ValueKeys.CURRENT_PAYROLL_CHANGES)).isEmpty();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        // YES hands off to the SAVE_ALL_PAYROLL_CHANGES chain through a complete-stack-chain
        // response. Other keys fall back to the base prompt handling.
        if (argEvent.getActionKey() == XstDataActionKey.YES) {
            return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("SAVE_ALL_PAYROLL_CHANGES"));
        }
        return super.handleDataAction(argEvent);
    }
}
