/*
 * Sets the return reason code and comment on the current sale line. On the first pass, a warranty
 * line copies both values from its covered line, and an attached item copies them from its parent
 * line. Either case completes without prompting. Otherwise the base reason-code prompt runs, and
 * setSelectedCode and setComment write the results to the line and to scope. The op is skipped
 * once a reason of type "RETURN" is already selected.
 */
package dtv.pos.register.returns;

import dtv.pos.common.ValueKeys;
import dtv.pos.common.op.AbstractPromptReasonCodeOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.itm.IAttachedItems;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IWarrantyLineItem;

/**
 * Prompts the user to select a return reason code.
 */
public class PromptReturnReasonCodeOp extends AbstractPromptReasonCodeOp {
    public PromptReturnReasonCodeOp() {
        // "RETURN" is the reason type handed to the base class. isOperationApplicable checks for
        // the same string.
        super("RETURN");
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpResponse response = null;
        ISaleReturnLineItem lineItem = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        IAttachedItems attachedItem = getScopedValue(ValueKeys.CURRENT_ATTACHED_ITEM);
        // Shortcuts are tried only while no op state is set, so later events in the prompt go
        // straight to the base class.
        if (getOpState() == null) {
            if (lineItem instanceof IWarrantyLineItem) {
                ISaleReturnLineItem coveredLineItem = getScopedValue(ValueKeys.CURRENT_COVERED_LINE_ITEM);
                // A warranty line with no covered line in scope falls through to the normal
                // prompt.
                if (coveredLineItem != null) {
                    lineItem.setReturnComment(coveredLineItem.getReturnComment());
                    lineItem.setReturnReasonCode(coveredLineItem.getReturnReasonCode());
                    response = HELPER.completeResponse();
                }
            } else if (attachedItem != null) {
                ISaleReturnLineItem parentLine = getScopedValue(ValueKeys.ATTACHED_ITEM_PARENT_LINE);
                // A non-null attached item requires ATTACHED_ITEM_PARENT_LINE to be present in
                // scope.
                lineItem.setReturnComment(parentLine.getReturnComment());
                lineItem.setReturnReasonCode(parentLine.getReturnReasonCode());
                response = HELPER.completeResponse();
            }
        }
        // A null response means no shortcut applied.
        return response == null ? super.handleOpExec(argEvent) : response;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        IReasonCode reasonCode = getScopedValue(ValueKeys.SELECTED_REASON_CODE);
        // Reason codes of any other type, or none, still require this prompt.
        return reasonCode == null || !"RETURN".equals(reasonCode.getReasonTypeCode());
    }

    /** {@inheritDoc} */
    @Override
    protected void setComment(String comment) {
        ISaleReturnLineItem lineItem = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        lineItem.setReturnComment(comment);
        setScopedValue(ValueKeys.ENTERED_COMMENT, comment);
    }

    /** {@inheritDoc} */
    @Override
    protected void setSelectedCode(IReasonCode reason) {
        ISaleReturnLineItem lineItem = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        lineItem.setReturnReasonCode(reason.getReasonCode());
        // Storing the selection in scope is what makes isOperationApplicable return false if the
        // op is reached again.
        setScopedValue(ValueKeys.SELECTED_REASON_CODE, reason);
    }

    /** {@inheritDoc} */
    @Override
    protected boolean showListIfOne() {
        // Returning false means even a single available reason code is not shown as a list.
        return false;
    }
}
