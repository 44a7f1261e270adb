/*
 * Cancels the current transaction under the CANCEL status after undoing its customer-account side
 * effects. performWorkImpl voids accounts still in the NEW state and zeroes their amounts. It
 * reopens closed layaway accounts when the transaction's first link points to a suspended
 * transaction. It then empties the shared persistables list, updates voucher and document lines on
 * retail transactions, and re-adds the changed accounts as persistables before the base worker
 * runs. The account manager is cleared only when no account was reopened.
 */
package dtv.pos.register;

import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountMaintModel;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountActivityCodeType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.document.DocumentHelper;
import dtv.pos.framework.op.AbstractCompleteTransactionWorker;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.register.type.LineItemType;
import dtv.xst.dao.cat.ICustomerAccount;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountActivity;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.doc.IDocument;
import dtv.xst.dao.doc.IDocumentLineItem;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IVoucherSaleLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.IPosTransactionLink;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class CompleteCancelTransWorker extends AbstractCompleteTransactionWorker {

    @Inject
    protected TransactionScope _transactionScope;
    @Inject
    private Provider<AccountManager> _amProvider;
    @Inject
    private CustomerAccountHelper _accountHelper;

    /**
     * Constructs this worker and indicates the status code it's setting.  The status code is used
     * to denote whether this transaction is completed, canceled, suspended, etc.
     */
    public CompleteCancelTransWorker() {
        super(TransactionStatus.CANCEL);
    }

    /**
     * Reopens the closed layaway accounts when the linked transaction was suspended.
     *
     * @param argTransaction the transaction being canceled
     * @return the reopened accounts
     */
    protected List<ICustomerAccount> getClosedCustomerAccount(IPosTransaction argTransaction) {
        List<ICustomerAccount> closedCustAccts = new ArrayList<>();
        final List<IPosTransactionLink> links = argTransaction.getTransactionLinks();
        if (links.isEmpty()) {
            return closedCustAccts;
        }
        // Only the first transaction link is examined; any further links are ignored.
        final IPosTransactionLink link = links.get(0);

        // Status codes are compared ignoring case; any linked status other than SUSPEND leaves
        // accounts untouched.
        if (!TransactionStatus.SUSPEND.getCode()
                .equalsIgnoreCase(link.getLinkedTransaction().getTransactionStatusCode())) {
            return closedCustAccts;
        }
        // linked transaction was suspended, so reopen its closed layaway accounts
        AccountManager am = _amProvider.get();
        List<ICustomerAccountMaintModel> models = am.getAllCustomerAccountModels(true);
        for (ICustomerAccountMaintModel account : models) {
            // Account type is matched by its name against the layaway code, ignoring case.
            if (!CustomerAccountType.LAYAWAY.getCode().equalsIgnoreCase(account.getAccountType().getName())) {
                continue;
            }
            if (CustomerAccountStateType.CLOSED.getCode()
                    .equalsIgnoreCase(account.getAccount().getCustAccountStateCode())) {
                ICustomerAccount closedCustAcct = account.getAccount();
                closedCustAccts.add(closedCustAcct);
                closedCustAcct.setCustAccountStateCode(CustomerAccountStateType.OPEN.getCode());
                // The closed account is cast to an item account to reach its details, so every
                // layaway account here must be an item account.
                ICustomerItemAccount detailAccount = (ICustomerItemAccount) account.getAccount();
                List<ICustomerItemAccountDetail> details = detailAccount.getCustItemAccountDetails();
                for (ICustomerItemAccountDetail detail : details) {
                    // Each cancelled or voided detail has its line un-voided and the matching
                    // detail set OPEN with a status-change activity; the detail itself is then set
                    // OPEN too.
                    if (CustomerItemAccountDetailStateType.CANCEL.matches(detail.getStateCode())
                            || CustomerItemAccountDetailStateType.VOID.matches(detail.getStateCode())) {
                        setItemAccountToOpen((ISaleReturnLineItem) detail.getRetailLineItem(), detailAccount,
                                argTransaction);
                        detail.setStateCode(CustomerItemAccountDetailStateType.OPEN.getName());
                    }
                }
                // One journal entry per reopened account, written after all its details are
                // updated.
                _accountHelper.addAccountJournal(account.getAccount(), argTransaction);
            }
        }

        return closedCustAccts;
    }

    /**
     * Voids the new customer accounts and zeroes their amounts.
     *
     * @return the voided accounts
     */
    protected List<ICustomerAccount> getVoidedNewCustomerAccount() {
        AccountManager am = _amProvider.get();
        // Every model in the exact NEW state is voided; unlike the layaway checks, this comparison
        // is case-sensitive. Balance is zeroed, and item accounts also have payments and totals
        // zeroed, so a voided account carries no amounts.
        List<ICustomerAccountMaintModel> models = am.getAllCustomerAccountModels(false);
        List<ICustomerAccount> newCustAccts = new ArrayList<>();
        for (ICustomerAccountMaintModel acct : models) {
            if (acct.getAccount().getCustAccountStateCode().equals(CustomerAccountStateType.NEW.getCode())) {
                ICustomerAccount newCustAcct = acct.getAccount();
                newCustAccts.add(newCustAcct);
                newCustAcct.setAccountBalance(BigDecimal.ZERO);
                newCustAcct.setCustAccountStateCode(CustomerAccountStateType.VOID.getCode());
                if (newCustAcct instanceof ICustomerItemAccount) {
                    ICustomerItemAccount itemAccount = (ICustomerItemAccount) newCustAcct;
                    itemAccount.setAccountPayments(BigDecimal.ZERO);
                    itemAccount.setAccountTotal(BigDecimal.ZERO);
                    itemAccount.setActiveAccountPayments(BigDecimal.ZERO);
                    itemAccount.setActiveAccountTotal(BigDecimal.ZERO);
                }
            }

        }
        return newCustAccts;
    }

    @Override
    protected void performWorkImpl() throws Exception {
        final IPosTransaction trans = _transactionScope.getTransaction();

        List<ICustomerAccount> newCustAccts = getVoidedNewCustomerAccount();

        // if the linked transaction was suspended, reopen its closed layaway accounts
        List<ICustomerAccount> closedCustAcctss = getClosedCustomerAccount(trans);

        // The account manager is cleared only when nothing was reopened.
        if (closedCustAcctss.isEmpty()) {
            AccountManager am = _amProvider.get();
            am.clear();
        }
        // Earlier pending persistables are dropped here; the voided and reopened accounts are
        // re-added below, after the line updates.
        TransactionHelper.getPersistables().clear();

        // Before canceling the transaction, voucher serial number should be removed from
        // voucher sale line item
        if (trans instanceof IRetailTransaction) {
            IRetailTransaction retailTrans = (IRetailTransaction) trans;

            // Remove voucher serial number from voucher sale line item
            List<ISaleReturnLineItem> saleLineItems = retailTrans
                    .getLineItemsByTypeCode(LineItemType.ITEM.getName(), ISaleReturnLineItem.class);
            for (ISaleReturnLineItem lineItem : saleLineItems) {
                if (lineItem instanceof IVoucherSaleLineItem) {
                    ((IVoucherSaleLineItem) lineItem).setVoucher(null);
                }
            }

            // Void issued documents and detach the other documents from their line items
            List<IDocumentLineItem> documentLines = retailTrans
                    .getLineItemsByTypeCode(LineItemType.DOCUMENT.getName(), IDocumentLineItem.class);
            for (IDocumentLineItem lineItem : documentLines) {
                // Activity codes are compared with ISSUED ignoring case. An issued line is always
                // voided, and its document, when present, gets VOID status.
                if (lineItem.getActivityCode().equalsIgnoreCase(DocumentHelper.DocumentActivityCode.ISSUED.toString())) {
                    if (lineItem.getDocument() != null) {
                        lineItem.getDocument().setDocumentStatus(DocumentHelper.DocumentStatus.VOID.toString());
                    }
                    lineItem.setVoid(true);
                } else {
                    // remove document from line item
                    IDocument doc = lineItem.getDocument();
                    lineItem.setDocument(null);
                    if (doc != null) {
                        // Keep the document keys on the line item.
                        lineItem.setDocumentId(doc.getDocumentId());
                        lineItem.setDocumentType(doc.getDocumentType());
                        lineItem.setSeriesId(doc.getSeriesId());
                    }
                }
            }
        }

        // setup persistables for the voided new accounts
        for (ICustomerAccount newAcct : newCustAccts) {
            TransactionHelper.addPersistable(newAcct);
        }

        // setup persistables for the reopened accounts
        for (ICustomerAccount closedAcct : closedCustAcctss) {
            TransactionHelper.addPersistable(closedAcct);
        }

        // The base worker runs last, once the persistables list holds the changed accounts.
        super.performWorkImpl();

    }

    /**
     * A null account does nothing. Otherwise the line is un-voided, the account detail matching
     * that line is set OPEN, and a MODIFY_STATUS activity records the OPEN state.
     */
    protected void setItemAccountToOpen(ISaleReturnLineItem argLine, ICustomerItemAccount argAccount,
            IPosTransaction argTransaction) {
        if (argAccount != null) {
            ICustomerItemAccountDetail detailToUnvoid = _accountHelper.getCorrespondingAccountDetail(argLine, argAccount);

            argLine.setVoid(false);

            detailToUnvoid.setStateCode(CustomerItemAccountDetailStateType.OPEN.getName());

            ICustomerItemAccountActivity activity = _accountHelper.addAccountItemActivity(detailToUnvoid,
                    CustomerItemAccountActivityCodeType.MODIFY_STATUS, detailToUnvoid.getRetailLineItem());
            activity.setAccountLineItemStateCode(CustomerItemAccountDetailStateType.OPEN.getName());
        }
    }
}
