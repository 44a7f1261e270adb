/*
 * Prompts staff to save the engagement's items to a wishlist, then sends the answer into one of
 * two op chains. isOperationApplicable shows the prompt only when the current transaction holds at
 * least one non-voided engagement line. The prompt key names the message. handleDataAction turns
 * the Yes or No action into the start of the matching chain.
 */
package dtv.pos.register.engagement;

import dtv.pos.common.OpChainKey;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.egt.IEngagementLineItem;
import dtv.xst.dao.egt.IEngagementTransaction;

import java.util.List;

import javax.inject.Inject;

public class PromptSaveItemsToWishlist extends AbstractPromptOp {

    @Inject
    private TransactionScope _transScope;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "SAVE_TO_WISHLIST";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isOperationApplicable() {
        // The cast has no type check, so this op expects the transaction scope to hold an
        // engagement transaction whenever it is asked whether it applies; any other transaction
        // type throws ClassCastException here.
        IEngagementTransaction engagementTrans =
                (IEngagementTransaction) _transScope.getTransaction();
        List<IEngagementLineItem> egtLineItems =
                engagementTrans.getLineItems(IEngagementLineItem.class);
        // Voided lines are skipped, so the prompt only shows when a non-voided engagement line
        // exists.
        for (IEngagementLineItem lineItem : egtLineItems) {
            if (!lineItem.getVoid()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        IXstActionKey key = argEvent.getActionKey();
        // Yes starts the wishlist chain and No starts the chain that skips it; any other action
        // key falls through to the parent prompt handling.
        if (XstDataActionKey.YES.equals(key)) {
            return HELPER.getStartChainResponse(OpChainKey.valueOf("WISHLIST_ENGAGEMENT_ACTIVITY"));
        } else if (XstDataActionKey.NO.equals(key)) {
            return HELPER
                    .getStartChainResponse(OpChainKey.valueOf("NO_WISHLIST_ENGAGEMENT_ACTIVITY"));
        }
        return super.handleDataAction(argEvent);
    }
}
