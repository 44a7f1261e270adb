/*
 * Discards the staged customer account model for the account type held in the CURRENT_ACCOUNT_TYPE
 * scoped value, by asking the injected AccountManager to remove its current model for that type,
 * and then completes.
 */
package dtv.pos.customer.account.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * CompleteCancelCustAcctOp deletes the current staged customer account model.
 */
public class CompleteCancelCustAcctOp extends Operation {

    @Inject private Provider<AccountManager> _amProvider;

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        ICustomerAccountType type = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        AccountManager am = _amProvider.get();

        // The model passed for removal is looked up from the same manager and the same type, so
        // the current model for that type is the one removed.
        am.removeCustomerAccountModel(type, am.getCurrentCustAccountModel(type));

        return HELPER.completeResponse();
    }
}
