/*
 * Finishes the escrow transaction in scope by filling in the escrow amount, the customer party and
 * the account id from the current account. It then marks the transaction complete and persists it.
 * The operation applies only while an escrow transaction exists in the transaction scope.
 */
package dtv.pos.customer.account.op;

import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.trl.IEscrowTransaction;

import javax.inject.Inject;

public class CompleteEscrowTransactionOp extends Operation {
    @Inject private CustomerAccountHelper _accountHelper;

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ICustomerItemAccount account = (ICustomerItemAccount)
                _accountHelper.getCurrentAccount(getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE));

        IEscrowTransaction trans =
                (IEscrowTransaction) _transactionScope.getTransaction(TransactionType.ESCROW);
        // The amount comes from the escrow amount scoped value, which an earlier step in the chain
        // must have set.
        trans.setEscrowAmount(getScopedValue(ValueKeys.ESCROW_AMOUNT));
        trans.setCustomerParty(account.getParty());
        trans.setCustAccountId(account.getCustAccountId());

        // The transaction is marked complete first and then persisted, so the saved record carries
        // the complete status.
        TransactionHelper.completeTransaction(trans, TransactionStatus.COMPLETE);
        TransactionHelper.persistTransaction(trans);
        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        IEscrowTransaction trans =
                (IEscrowTransaction) _transactionScope.getTransaction(TransactionType.ESCROW);
        // Returning false when there is no escrow transaction lets handleOpExec cast and use it
        // without a null check.
        return trans != null;
    }
}
