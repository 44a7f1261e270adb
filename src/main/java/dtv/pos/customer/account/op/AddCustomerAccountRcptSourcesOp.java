package dtv.pos.customer.account.op;

import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.ICustomerAccountMaintModel;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.IReceiptSource;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Operation that obtains all of the customer account models that are involved in
 * the current {@code IPosTransaction} and adds them to the CURRENT_RECEIPT_SOURCE
 */
public class AddCustomerAccountRcptSourcesOp extends Operation {
    /**
     * Parameter name used for specifying the account type.
     */
    private static final String PARAMETER_ACCOUNT_TYPE = "AccountType";

    /**
     * Holds the type of account that we should be looking for.
     */
    protected ICustomerAccountType accountType_ = null;

    @Inject
    private Provider<AccountManager> _amProvider;

    /* (non-Javadoc)
     * @see dtv.pos.iframework.op.IOperation#handleOpExec(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        @SuppressWarnings("unchecked")
        List<IReceiptSource> rcptSrcList = (List<IReceiptSource>) _transactionScope
                .getValue(TransactionScopeKeys.CURRENT_RECEIPT_SOURCE);
        // With no list yet, the transaction itself becomes the first receipt source. An existing
        // list is appended to, not replaced.
        if (rcptSrcList == null) {
            rcptSrcList = new ArrayList<>();
            rcptSrcList.add(_transactionScope.getTransaction());
        }
        rcptSrcList.addAll(getCustomerAccountsInTransaction());
        _transactionScope.setValue(TransactionScopeKeys.CURRENT_RECEIPT_SOURCE, rcptSrcList);

        return HELPER.completeResponse();
    }

    /* (non-Javadoc)
     * @see dtv.pos.iframework.op.IOperation#isOperationApplicable()
     */
    @Override
    public boolean isOperationApplicable() {
        return !getCustomerAccounts().isEmpty();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name is matched case-insensitively. An unknown account type name is
        // ignored, and the earlier type is kept; a null type means all account types.
        if (PARAMETER_ACCOUNT_TYPE.equalsIgnoreCase(argName)) {
            ICustomerAccountType type = CustomerAccountType.forName(argValue);
            if (type != null) {
                accountType_ = type;
            }
        }
        else {
            super.setParameter(argName, argValue);
        }

    }

    /**
     * Finds the {@code Collection} of current {@code ICustomerAccountMaintModel} objects, either
     * for all account types or only for the configured account type.
     * @return Collection of models.
     */
    protected Collection<? extends ICustomerAccountMaintModel> getCustomerAccounts() {
        Collection<? extends ICustomerAccountMaintModel> models = null;
        AccountManager instance = _amProvider.get();
        // Without a configured type, models for every account type are returned.
        if (accountType_ == null) {
            models = instance.getAllCustomerAccountModels(true);
        }
        else {
            ICustomerAccountMaintModel model = instance.getCurrentCustAccountModel(accountType_,
                    true);
            // The single model is wrapped in a list so callers handle both cases the same way.
            models = new ArrayList<>(Arrays.asList(model));
        }
        return models;
    }

    /**
     * Retrieve all {@code ICustomerAccountMaintModel} in referenced in the transaction
     * @return all ICustomerAccountMaintModel in referenced by the transaction
     */
    protected List<ICustomerAccountMaintModel> getCustomerAccountsInTransaction() {
        List<ICustomerAccountMaintModel> models = new ArrayList<>();
        // Each model is added at most once. The break stops at the first sale or return line whose
        // account modifier has the same account ID.
        for (ICustomerAccountMaintModel model : getCustomerAccounts()) {
            for (IRetailTransactionLineItem lineItem : _transactionScope.getTransaction()
                    .getSaleLineItems()) {
                // Lines that are not sale or return lines carry no account modifier and are
                // skipped.
                if (lineItem instanceof ISaleReturnLineItem) {
                    ISaleReturnLineItem saleReturnlineItem = (ISaleReturnLineItem) lineItem;
                    if (saleReturnlineItem.getCustomerAccountModifier() != null
                            && model.getAccount()
                                    .getCustAccountId()
                                    .equals(saleReturnlineItem.getCustomerAccountModifier()
                                            .getCustAccountId())) {
                        models.add(model);
                        break;
                    }
                }
            }
        }
        return models;
    }
}
