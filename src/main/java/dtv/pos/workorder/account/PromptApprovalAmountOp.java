/*
 * Prompts for the work order's approved amount, showing the current value as the default. The
 * entered BigDecimal is kept in scope and then written back to the current work order account.
 */
package dtv.pos.workorder.account;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.workorder.common.WorkOrderHelper;

import java.math.BigDecimal;

import javax.inject.Inject;

public class PromptApprovalAmountOp extends AbstractPromptOp {

    @Inject private WorkOrderHelper _workOrderHelper;

    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        return "WORK_ORDER_APPROVAL_AMOUNT";
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey, IFormattable[] argPromptArgs) {
        PromptOverrideProperties overrides = new PromptOverrideProperties();
        // The current work order account must exist, because its approved amount is read to fill
        // the default.
        overrides.setDefaultValue(_workOrderHelper.getCurrentWorkOrderAccount().getApprovedWorkAmount());
        return HELPER.getPromptResponse(argPromptKey, overrides, argPromptArgs);
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // Stores the entry before the base handling so that handlePromptResponse can read it back
        // from scope.
        setScopedValue(ValueKeys.WORK_ORDER_AMOUNT, getBigDecimal(argEvent));
        return super.handlePromptEvent(argEvent);
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        BigDecimal amount = getScopedValue(ValueKeys.WORK_ORDER_AMOUNT);
        _workOrderHelper.getCurrentWorkOrderAccount().setApprovedWorkAmount(amount);
        return HELPER.completeResponse();
    }

}
