/*
 * Prompts for a reject comment and stores the entered text in scope under ENTERED_COMMENT before
 * the default prompt handling runs, so later ops can read it. The prompt response just completes.
 */
package dtv.pos.offlinepos;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

public class PromptOfflineposRejectCommentOp extends AbstractPromptOp {

    public String getDefaultPromptKey() {
        return "ENTER_OFFLINE_REJECT_COMMENT";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        setScopedValue(ValueKeys.ENTERED_COMMENT, argEvent.getStringData());
        return super.handlePromptEvent(argEvent);
    }
}
