/*
 * Shows the refresh-promotions confirmation prompt and routes the operator's choice. A NO data
 * action ends the operation, and any other data action completes it while stacking the
 * REFRESH_PROMOTIONS chain. A prompt response handled outside a data action simply completes.
 */
package dtv.pos.register.refreshpromotions;

import dtv.pos.common.OpChainKey;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Prompts the operator to confirm refreshing the promotions.
 */
public class RefreshPromotionsConfirmationOp extends AbstractPromptOp {

    /*
     * (non-Javadoc)
     * 
     * @see dtv.pos.framework.op.AbstractPromptOp#getDefaultPromptKey()
     */
    @Override
    public String getDefaultPromptKey() {
        return "REFRESH_PROMOTIONS_CONFIRMATION";
    }

    /*
     * (non-Javadoc)
     * 
     * @see dtv.pos.framework.op.AbstractPromptOp#handlePromptResponse(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    /**
     * Completes on NO, otherwise stacks the refresh promotions chain.
     */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        IXstActionKey key = argAction.getActionKey();
        // Only NO is tested explicitly, so every other action key, not just a yes, leads to the
        // refresh chain.
        if (XstDataActionKey.NO.equals(key)) {
            return HELPER.completeResponse();
        }
        return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("REFRESH_PROMOTIONS"));
    }

}
