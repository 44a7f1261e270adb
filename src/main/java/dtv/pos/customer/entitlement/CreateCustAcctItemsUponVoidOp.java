/*
 * Moves the sale lines behind a customer item account into the current retail sale. It reads the
 * current account detail and activity code from scope, resolves the account type from the detail's
 * account code, and gets the account through the injected helper. It then walks the details the
 * helper returns for that account. Each detail whose line is a sale/return line outside the
 * current retail sale gets a fresh line in that sale, and the detail is pointed at the new line.
 */
package dtv.pos.customer.entitlement;

import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountActivityCodeType;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.AbstractCreateTransactionAsNeededOp;
import dtv.pos.register.ItemLocator;
import dtv.util.DateUtils;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;

import javax.inject.Inject;

public class CreateCustAcctItemsUponVoidOp extends AbstractCreateTransactionAsNeededOp<IRetailTransaction> {

    @Inject private CustomerAccountHelper _accountHelper;

    /**
     * Passes true and RETAIL_SALE to the base class; findExistingNewSaleLineItem looks up the
     * transaction of that same type in the transaction scope.
     */
    public CreateCustAcctItemsUponVoidOp() {
        super(true, TransactionType.RETAIL_SALE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Both values are read from scope. Only the detail is checked, by isOperationApplicable,
        // and a missing detail would fail at the getCustAccountCode call below.
        CustomerItemAccountActivityCodeType activityType = (CustomerItemAccountActivityCodeType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_ACTIVITY_CODE);
        ICustomerItemAccountDetail detail = (ICustomerItemAccountDetail) getScopedValue(ValueKeys.CURRENT_ACCOUNT_DETAIL);
        ICustomerAccountType accountType = CustomerAccountType.forName(
                detail.getCustAccountCode());
        ICustomerItemAccount account = (ICustomerItemAccount) _accountHelper.getCurrentAccount(accountType);
        // The loop covers every detail the helper returns for the account, not only the scoped
        // detail; details whose line is not a sale/return line are skipped.
        for (ICustomerItemAccountDetail accntDetail : _accountHelper.getOpenAccountDetails(account,
                false)) {
            IRetailTransactionLineItem item = accntDetail.getRetailLineItem();
            if (item instanceof ISaleReturnLineItem) {
                createNewSaleLineItemForPriceModification((ISaleReturnLineItem) item, accountType,
                        activityType, accntDetail);
            }
        }
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // Gates the op on a scoped account detail, which handleOpExec dereferences without a null
        // check.
        ICustomerItemAccountDetail accountDetail = (ICustomerItemAccountDetail) getScopedValue(ValueKeys.CURRENT_ACCOUNT_DETAIL);
        if (accountDetail != null) {
            return true;
        } else {
            return false;
        }
    }

    protected void createNewSaleLineItemForPriceModification(ISaleReturnLineItem origSaleItem,
            ICustomerAccountType accountType,
            CustomerItemAccountActivityCodeType activityType,
            ICustomerItemAccountDetail detail) {
        // A line already owned by the current retail sale is returned unchanged and left alone, so
        // running the op again on the same details adds no second copy.
        ISaleReturnLineItem newLineItem = findExistingNewSaleLineItem(origSaleItem);
        if (newLineItem == null) {
            // create a new line item for the decreased/increased price
            newLineItem = getSaleLineItem(origSaleItem, SaleItemType.forName(accountType.getName()));
            newLineItem.setEndDateTimestamp(DateUtils.getNewDate());
            // The new line, stamped with the current date as its end timestamp, is added to the
            // transaction before copySaleLineItem fills it from the original line.
            getTransaction().addRetailTransactionLineItem(newLineItem);

            // The line returned by the copy replaces the local reference, and the detail is
            // repointed to it, so a later run finds it already in this transaction.
            newLineItem = ItemLocator.getLocator().copySaleLineItem(newLineItem, origSaleItem, null,
                    true);
            detail.setRetailLineItem(newLineItem);
        }
    }

    protected ISaleReturnLineItem findExistingNewSaleLineItem(ISaleReturnLineItem saleLineItem) {
        IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(
                TransactionType.RETAIL_SALE);
        // A match needs a retail sale in scope and a non-null parent equal to it; a line from
        // another transaction, or with no parent, yields null and a new line is created.
        if (trans != null && saleLineItem.getParentTransaction() != null
                && saleLineItem.getParentTransaction().equals(trans)) {
            return saleLineItem;
        } else {
            return null;
        }
    }

    protected ISaleReturnLineItem getSaleLineItem(ISaleReturnLineItem argLineItem,
            SaleItemType argSaleItemType) {
        // Builds a fresh line for the same item and entry method code with the given sale item
        // type, passing true to the locator.
        return ItemLocator.getLocator()
                .getSaleLineItem(argLineItem.getItem(), argSaleItemType, true,
                        argLineItem.getItemIdEntryMethodCode());
    }
}
