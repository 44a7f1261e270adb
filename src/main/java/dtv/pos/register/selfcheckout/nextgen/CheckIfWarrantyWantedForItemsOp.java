/*
 * Replaces the after-prompt handling of the flagged-items check for warranty offers, and no
 * removal chain is launched here. A YES answer clears the scoped login action that is set to run
 * after verifications. Whatever the answer, the transaction-scoped list of warranty-eligible items
 * is emptied and the op completes.
 */
package dtv.pos.register.selfcheckout.nextgen;

import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.itm.IItem;

import java.util.List;

public class CheckIfWarrantyWantedForItemsOp extends CheckForFlaggedItemsOp {
    @Override
    protected IOpResponse handleAfterErrorMsgPrompt(IXstEvent argEvent) {
        if (argEvent instanceof IXstDataAction) {
            IXstDataAction action = (IXstDataAction) argEvent;
            if (XstDataActionKey.YES.equals(action.getActionKey())) {
                //clear the login action to run after verifications
                clearScopedValue(ValueKeys.SELF_CHECKOUT_LOGIN_ACTION_AFTER_VERIFICATIONS);
            }
        }

        //clear the warranty items one way or another
        @SuppressWarnings("unchecked")
        List<IItem> warrantyItems = (List<IItem>) _transactionScope.getValue(TransactionScopeKeys.SELF_CHECKOUT_WARRANTY_ELIGIBLE_ITEMS);
        // The shared list is emptied in place, so any other holder of the same list object also
        // sees it empty.
        warrantyItems.clear();

        return HELPER.completeResponse();
    }
}
