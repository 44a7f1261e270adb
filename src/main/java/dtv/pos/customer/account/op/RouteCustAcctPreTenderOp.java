/*
 * Routes into the account type's pre-tendering chain only when the account manager holds a model
 * for the current account type. Otherwise it completes without routing.
 */
package dtv.pos.customer.account.op;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;
import javax.inject.Provider;

public class RouteCustAcctPreTenderOp extends Operation {
    @Inject private Provider<AccountManager> _amProvider;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ICustomerAccountType type = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        AccountManager am = _amProvider.get();
        // The chain key is the type name plus a suffix, so a type named "X" routes to
        // "X_PRE_TENDERING", requested through a wait-stack chain response.
        return am.getCurrentCustAccountModel(type) != null ? HELPER.getWaitStackChainResponse(
                OpChainKey.valueOf(type.getName() + "_PRE_TENDERING")) : HELPER.completeResponse();
    }
}
