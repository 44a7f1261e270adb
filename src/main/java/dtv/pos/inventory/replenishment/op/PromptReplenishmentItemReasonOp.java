/*
 * Prompts for a reason code on a replenishment document line, using the shared reason-prompt logic
 * of its base class with the REPLENISHMENT_ITEM type. handleOpExec resets the op when it sits at
 * the error-message step with no reason selected. handlePromptResponse swaps in its own comment
 * prompt once the base class reaches the comment step. That prompt is prefilled from the current
 * line's note whose type matches the reason code.
 */
package dtv.pos.inventory.replenishment.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.replenishment.ReplenishmentConstants;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.inv.IDocumentLineItemNote;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;

public class PromptReplenishmentItemReasonOp
        extends AbstractPromptReplenishmentReasonOp {

    public PromptReplenishmentItemReasonOp() {
        super("REPLENISHMENT_ITEM");
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Clearing the state when no reason is selected keeps the base class from carrying on at
        // the error-message step.
        if (ERROR_MESSAGE_PROMPT == getOpState()) {
            if (getScopedValue(ValueKeys.SELECTED_REASON_CODE) == null) {
                setOpState(null);
            }
        }
        return super.handleOpExec(argEvent);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IOpResponse response = super.handlePromptResponse(argEvent);
        IReasonCode reasonCode =
                (IReasonCode) getScopedValue(ValueKeys.SELECTED_REASON_CODE);
        // Outside the comment step, the base response is returned unchanged.
        if (getOpState() == COMMENT_PROMPT) {
            PromptOverrideProperties overrides = new PromptOverrideProperties();
            if ("REPLENISHMENT_ITEM_REASON_COMMENT"
                    .equalsIgnoreCase(getCommentPromptKey().toString())) {
                overrides.setMaxCharacters(
                        ReplenishmentConstants.MAX_COMMENTS_LENGTH.intValue());
            }
            IInventoryDocumentLineItem lineItem =
                    (IInventoryDocumentLineItem) getScopedValue(
                            ValueKeys.CURRENT_INV_DOC_LINE);
            // CURRENT_INV_DOC_LINE and a selected reason code must be in scope here. The first
            // note whose type equals the reason code, ignoring case, supplies the default, and the
            // loop stops there.
            for (IDocumentLineItemNote note : lineItem.getNotes()) {
                if (reasonCode.getReasonCode()
                        .equalsIgnoreCase(note.getNoteType())) {
                    overrides.setDefaultValue(note.getNote());
                    break;
                }
            }
            return HELPER.getPromptResponse(getDefaultPromptKey(),
                    overrides, getPromptArgs(argEvent));
        }
        return response;
    }

    @Override
    protected String getPromptKeyPrefix() {
        return "REPLENISHMENT_ITEM_REASON_";
    }

}
