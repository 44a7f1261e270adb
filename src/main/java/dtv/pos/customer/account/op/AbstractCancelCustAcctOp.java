package dtv.pos.customer.account.op;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.customer.account.type.CustomerItemAccountActivityCodeType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.cat.ICustomerAccountJournal;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.cat.ICustomerItemAccountJournal;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

/**
 * Cancels a customer account during creation.
 */
public abstract class AbstractCancelCustAcctOp extends Operation {
    @Inject
    private CustomerAccountHelper _accountHelper;

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ICustomerItemAccount account =
                (ICustomerItemAccount) _accountHelper.getCurrentAccount((ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE));
        IPosTransaction tran = _transactionScope.getTransaction();
        // The tax exemption is cleared only on retail transactions.
        if (tran instanceof IRetailTransaction) {
            ((IRetailTransaction) tran).setTaxExemption(null);
        }
        if (account != null) {
            // The active total and payments are zeroed only for a NEW account. The balance is
            // zeroed in every state.
            if (CustomerAccountStateType.NEW.matches(account.getCustAccountStateCode())) {
                account.setActiveAccountPayments(BigDecimal.ZERO);
                account.setActiveAccountTotal(BigDecimal.ZERO);
            }
            account.setAccountBalance(BigDecimal.ZERO);
            // The state update is skipped when the account already holds the cancel state, so the
            // cancel is not recorded twice.
            if (!isAccountAlreadyClosed(account, tran)) {
                // Since the order has been canceled reflect the state in the accounts table.
                closeCustomerAccount(account, tran);
            }
            // Cancel the first open item on the account, if any.
            ICustomerItemAccountDetail detail = getFirstOpenItem(account);
            // Each run handles at most one open detail. The wait chain processes its cancellation
            // using the three scope values set here.
            if (detail != null) {
                setScopedValue(ValueKeys.CURRENT_ACCOUNT_DETAIL, detail);
                setScopedValue(ValueKeys.CURRENT_SALE_LINE, (ISaleReturnLineItem) detail.getRetailLineItem());
                setScopedValue(ValueKeys.CURRENT_ACCOUNT_ACTIVITY_CODE,
                        CustomerItemAccountActivityCodeType.CANCEL);
                return HELPER.getWaitStackChainResponse(getOpChainKey());
            }
        }
        return HELPER.completeResponse();
    }

    /**
     * Whether or not multiple accounts are allowed for one customer. If multiple accounts are
     * allowed, cancelled accounts should have a state of CLOSED, otherwise it should be INACTIVE.
     * 
     * @return true to allow multiple accounts for one customer
     */
    protected abstract boolean allowMultipleAccountPerCustomer();

    /**
     * Perform the actual requirements of closing the customer account
     * 
     * @param account the account
     * @param tran the transaction
     */
    protected void closeCustomerAccount(ICustomerItemAccount account, IPosTransaction tran) {
        _accountHelper.updateAccountState(account, getCancelCustAcctStateType(), tran);
    }

    protected CustomerAccountStateType getCancelCustAcctStateType() {
        // Multiple accounts per customer means CLOSED, otherwise INACTIVE. The already-closed
        // check must use this same state.
        return allowMultipleAccountPerCustomer() ? CustomerAccountStateType.CLOSED : CustomerAccountStateType.INACTIVE;
    }

    /**
     * Gets the first open item detail on the account.
     * 
     * @param argAcccount the account
     * 
     * @return first open detail or null if none with open items
     */
    protected ICustomerItemAccountDetail getFirstOpenItem(ICustomerItemAccount argAcccount) {
        ICustomerItemAccountDetail firstDetail = null;
        // Returns null when the account has no open details.
        for (ICustomerItemAccountDetail detail : _accountHelper.getOpenAccountDetails(argAcccount, true)) {
            firstDetail = detail;
            break; // take first
        }
        return firstDetail;
    }

    protected abstract OpChainKey getOpChainKey();

    // Ensure that the account we are getting ready to close is not already closed.
    protected boolean isAccountAlreadyClosed(ICustomerItemAccount argAccount,
            IPosTransaction argTrans) {
        String closeStateCode = getCancelCustAcctStateType().getCode();
        // An account not in the cancel state is never treated as closed.
        if (!closeStateCode
                .equals(argAccount.getCustAccountStateCode())) {
            return false;
        }
        List<? extends ICustomerAccountJournal> journals =
                argAccount.getLatestJournals();
        if (journals.isEmpty()) {
            // not already closed
            return false;
        }
        // Index 0 is taken as the latest journal. An item journal counts as closed only if it also
        // records the cancel state. Any other journal type counts as closed.
        ICustomerAccountJournal mostRecentJournal = journals.get(0);
        if (mostRecentJournal instanceof ICustomerItemAccountJournal) {
            return closeStateCode
                    .equals((((ICustomerItemAccountJournal) mostRecentJournal).getCustAccountStateCode()));
        }
        return true;
    }
}
