/*
 * Prompts for a free-text comment on the replenishment header that belongs to the selected reason
 * code. The prompt is prefilled with the document note already stored for that reason, found
 * through the replenishment helper. A non-empty answer is saved in scope as ENTERED_COMMENT.
 * isOperationApplicable limits the op to the two delivery reason codes while no comment has been
 * entered, the same check PromptAskAddHeaderReasonCommentOp makes.
 */
package dtv.pos.inventory.replenishment.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.replenishment.ReplenishmentHelper;
import dtv.util.StringUtils;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.inv.IDocumentNote;
import dtv.xst.dao.inv.IInventoryDocument;

import javax.inject.Inject;

/**
 * 
 * This op is designed to handle input of reason codes found in the
 * documentNote table. It will also handle prompting for the associated
 * message.
 */
public class PromptHeaderReasonCommentsOp
        extends AbstractPromptOp {

    @Inject
    private ReplenishmentHelper _replenishmentHelper;

    @Override
    public String getDefaultPromptKey() {
        return "REPLENISHMENT_HEADER_COMMENTS";
    }

    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent,
            String argKey,
            IFormattable[] argPromptArgs) {

        // SELECTED_REASON_CODE must already hold a reason code here, since getReasonCode is called
        // on it directly.
        String reasonCode =
                ((IReasonCode) getScopedValue(ValueKeys.SELECTED_REASON_CODE))
                        .getReasonCode();

        PromptOverrideProperties overrides = new PromptOverrideProperties();
        // Looks up the current document's note for this reason code; when there is none, the
        // prompt opens empty.
        IDocumentNote note =
                _replenishmentHelper.getSpecificDocumentNote(
                        (IInventoryDocument) getScopedValue(
                                ValueKeys.CURRENT_INV_DOC),
                        reasonCode);
        if (note != null) {
            overrides.setDefaultValue(note.getNote());
        }
        return HELPER.getPromptResponse(argKey, overrides, argPromptArgs);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        String comment = argEvent.getStringData();
        // An empty entry is not stored, so ENTERED_COMMENT stays null and isOperationApplicable
        // still returns true for the same reason code.
        if (!StringUtils.isEmpty(comment)) {
            setScopedValue(ValueKeys.ENTERED_COMMENT, comment);
        }
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        IReasonCode reason =
                (IReasonCode) getScopedValue(ValueKeys.SELECTED_REASON_CODE);
        // Reason codes are compared ignoring case, so next_day_delivery also qualifies.
        if (reason != null && ("NEXT_DAY_DELIVERY".equalsIgnoreCase(
                        reason.getReasonCode())
                        || "SECOND_DAY_DELIVERY"
                                .equalsIgnoreCase(reason.getReasonCode()))
                        && getScopedValue(ValueKeys.ENTERED_COMMENT) == null) {
            return true;
        }
        return false;
    }
}
