/*
 * Clears the account manager's model for the account type held in scope, then completes. The
 * manager is fetched from its provider on each execution rather than kept in a field.
 */
package dtv.pos.customer.account.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;

import javax.inject.Inject;
import javax.inject.Provider;

public class RemoveLayawayAccountModelOp extends Operation {
    private final IOpState PROCESSING = new OpState("PROCESSING");
    @Inject private Provider<AccountManager> _amProvider;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ICustomerAccountType type = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        // The op state is set only when none exists yet; an existing state is left as it is.
        if (getOpState() == null) {
            setOpState(PROCESSING);
        }
        AccountManager am = _amProvider.get();
        am.clear(type);
        return HELPER.completeResponse();
    }
}
