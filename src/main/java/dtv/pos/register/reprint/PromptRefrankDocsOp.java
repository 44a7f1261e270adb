/*
 * Asks the user about refranking tender documents, but only when the current tender franking list
 * on scope is non-empty. Answering No removes that list from scope and completes. Other data
 * actions go to the base prompt handling, and any prompt response simply completes.
 */
package dtv.pos.register.reprint;

import dtv.hardware.franking.ITenderFranking;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import java.util.List;

public class PromptRefrankDocsOp
        extends AbstractPromptOp {

    public String getDefaultPromptKey() {
        return "REFRANK_DOCUMENTS";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // A null or empty list makes the op not applicable, so the prompt is skipped.
        List<ITenderFranking> tenderDocs = getScopedValue(ValueKeys.CURRENT_TENDER_FRANKING);
        if (tenderDocs != null && !tenderDocs.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        IXstActionKey key = argAction.getActionKey();
        if (XstDataActionKey.NO.equals(key)) {
            // Once cleared, the franking list is no longer on scope for the steps that follow.
            clearScopedValue(ValueKeys.CURRENT_TENDER_FRANKING);
            return HELPER.completeResponse();
        }
        return super.handleDataAction(argAction);
    }
}
