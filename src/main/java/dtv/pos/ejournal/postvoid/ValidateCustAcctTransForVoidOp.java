package dtv.pos.ejournal.postvoid;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.cat.ICustomerAccount;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.Collection;

import javax.inject.Inject;

/**
 * Validates a customer account transaction for a void request: for every account other than a house account,
 * the selected transaction must be the account's latest transaction.
 */
public class ValidateCustAcctTransForVoidOp
        extends Operation {

    @Inject
    private CustomerAccountHelper _accountHelper;

    public IOpResponse handleOpExec(IXstEvent argEvent) {
        final IPosTransaction trans = (IPosTransaction) getScopedValue(ValueKeys.SELECTED_TRANSACTION);
        Collection<? extends ICustomerAccount> accounts = _accountHelper.retrieveAccounts(trans);
        for (ICustomerAccount account : accounts) {
            // House accounts are exempt, and the code comparison ignores case.
            if (!"HOUSE_ACCOUNT".equalsIgnoreCase(account.getCustAccountCode())) {
                // The first account for which this transaction is not the latest stops the check
                // with an error. An empty account collection completes.
                if (!_accountHelper.isLatestTransaction(account, trans)) {
                    return HELPER.getErrorResponse(_formattables.getSimpleFormattable("_promptmsg238"));
                }
            }
        }
        return HELPER.completeResponse();
    }
}
