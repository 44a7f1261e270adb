/*
 * Prompts for a reason code for the replenishment header, listing the organization's
 * REPLENISHMENT_HEADER reason codes and using the shared reason-prompt logic of its base class.
 * After the base class handles a response, if it has moved to the comment step, this class
 * replaces the response with its own comment prompt. That prompt gets a length limit for the
 * generic header comment key. It is prefilled with the document note already stored for the chosen
 * reason.
 */
package dtv.pos.inventory.replenishment.op;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.replenishment.ReplenishmentConstants;
import dtv.pos.inventory.replenishment.ReplenishmentHelper;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.inv.IDocumentNote;
import dtv.xst.dao.inv.IInventoryDocument;

import java.util.Collection;

import javax.inject.Inject;

public class PromptReplenishmentHeaderReasonOp
        extends AbstractPromptReplenishmentReasonOp {

    /**
     * Prompt key returned by getEmptyListPromptKey when there are no reason codes to list.
     */
    public String REASON_CODE_LIST_EMPTY_PROMPT =
            "REASON_CODE_LIST_EMPTY";

    @Inject
    private ReplenishmentHelper _replenishmentHelper;

    public PromptReplenishmentHeaderReasonOp() {
        // Passes the reason code type REPLENISHMENT_HEADER to the base class.
        super("REPLENISHMENT_HEADER");
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {

        // The base class runs first, so the selected reason and the op state are current when they
        // are read below.
        IOpResponse response = super.handlePromptResponse(argEvent);

        IReasonCode reasonCode =
                (IReasonCode) getScopedValue(ValueKeys.SELECTED_REASON_CODE);
        // Outside the comment step, the base response is returned unchanged.
        if (getOpState() == COMMENT_PROMPT) {
            PromptOverrideProperties overrides = new PromptOverrideProperties();
            // The character limit is applied only when the comment prompt key is the generic
            // header comment key.
            if ("REPLENISHMENT_HEADER_REASON_COMMENT"
                    .equalsIgnoreCase(getCommentPromptKey().toString())) {
                overrides.setMaxCharacters(
                        ReplenishmentConstants.MAX_COMMENTS_LENGTH.intValue());
            }
            // A selected reason code and CURRENT_INV_DOC must both be in scope at this point.
            IDocumentNote note =
                    _replenishmentHelper.getSpecificDocumentNote(
                            (IInventoryDocument) getScopedValue(
                                    ValueKeys.CURRENT_INV_DOC),
                            reasonCode.getReasonCode());
            if (note != null) {
                overrides.setDefaultValue(note.getNote());
            }
            return HELPER.getPromptResponse(getDefaultPromptKey(),
                    overrides,
                    getPromptArgs(argEvent));
        }
        return response;
    }

    @Override
    protected String getEmptyListPromptKey() {
        return REASON_CODE_LIST_EMPTY_PROMPT;
    }

    @Override
    protected String getPromptKeyPrefix() {
        return "REPLENISHMENT_HEADER_REASON_";
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        // Fetches reason codes of type REPLENISHMENT_HEADER for the configured organization, with
        // null as the third argument.
        Collection<? extends IReasonCode> result = CodeLocator
                .getReasonCodes(ConfigurationMgr.getOrganizationId(),
                        "REPLENISHMENT_HEADER", null);
        return result.toArray(new IReasonCode[0]);
    }
}
