/*
 * Asks after a replenishment submit whether to print the request detail. A prompt response handled
 * here stacks the request-detail report chain.
 */
package dtv.pos.inventory.replenishment.op;

import dtv.pos.common.OpChainKey;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

public class AskPrintRequestDetailsOp extends AbstractPromptOp {
    @Override
    public String getDefaultPromptKey() {
        return "REPLENISHMENT_SUBMIT_ASK_PRINT_REQUEST_DETAIL";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("REPLENISHMENT_REQUEST_DETAIL_REPORT"));
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        // A No action completes without printing; any other action goes to the default prompt
        // handling.
        if (XstDataActionKey.NO.equals(argEvent.getActionKey())) {
            return HELPER.completeResponse();
        }
        return super.handleDataAction(argEvent);
    }
}
