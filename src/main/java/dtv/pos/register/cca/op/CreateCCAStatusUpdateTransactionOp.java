/*
 * Records a status update for the current customer account as a transaction and completes it. The
 * parent provides a transaction of the type that the helper maps to the scoped account type. This
 * op stores the account id and state code on it as the ORDER_ID and ORDER_STATUS string
 * properties, then completes it with COMPLETE status.
 */
package dtv.pos.register.cca.op;

import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.AbstractCreateTransactionAsNeededOp;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

public class CreateCCAStatusUpdateTransactionOp extends AbstractCreateTransactionAsNeededOp<IPosTransaction> {

    private static final String CCA_STATUS_TRANS_PROPERTY = "ORDER_STATUS";
    private static final String CCA_ID_TRANS_PROPERTY = "ORDER_ID";

    @Inject
    private ConfigurableCustomerAccountHelper _ccaHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        IPosTransaction transaction = getTransaction();

        ICustomerAccountType type = getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        ICustomerItemAccount account = _ccaHelper.getCurrentAccount(type);
        // Both properties are set before completion, so the completed transaction includes them. A
        // current account must exist for the scoped type.
        transaction.setStringProperty(CCA_ID_TRANS_PROPERTY, account.getCustAccountId());
        transaction.setStringProperty(CCA_STATUS_TRANS_PROPERTY, account.getCustAccountStateCode());

        TransactionHelper.completeTransaction(transaction, TransactionStatus.COMPLETE);
        return HELPER.completeResponse();
    }

    @Override
    protected TransactionType<IPosTransaction> getTransactionType() {
        ICustomerAccountType type = getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        // The parent uses this type to create or find the transaction that getTransaction returns
        // in handleOpExec.
        return _ccaHelper.getTransactionType(type);
    }

}
