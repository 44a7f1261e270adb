/*
 * Moves the primary-contact flag of the house account in scope to the user in scope: the flag is
 * cleared on the first account user that holds it, then set on the chosen user.
 */
package dtv.pos.houseaccount.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.cat.IChargeAccountUser;
import dtv.xst.dao.cat.ICustomerConsumerChargeAccount;

/**
 * This operation is to change the selected user as primary user
 */
public class ChangeARAccountPrimaryUserOp extends Operation {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ICustomerConsumerChargeAccount account = (ICustomerConsumerChargeAccount) getScopedValue(
                ValueKeys.CURRENT_HOUSE_ACCOUNT);
        IChargeAccountUser user = (IChargeAccountUser) getScopedValue(
                ValueKeys.CURRENT_HOUSE_ACCOUNT_USER);

        //remove the primary contact on previous one
        for (IChargeAccountUser u : account.getChargeAccountUsers()) {
            // The loop stops at the first flagged user, so only that one user is cleared.
            if (u.getPrimaryContact()) {
                u.setPrimaryContact(false);
                break;
            }
        }
        // This is set after the loop, so a chosen user who was already primary is cleared in the
        // loop and flagged again here, not left unflagged.
        user.setPrimaryContact(true);

        return HELPER.completeResponse();
    }
}
