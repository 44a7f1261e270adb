/*
 * Cancels a customer item account into escrow, one open item per call. handleOpExec reads the
 * account type from scope and uses it to get the current account and the escrow transaction. If
 * the account still has an open detail, it adds a cancel-escrow sale line for that detail, marks
 * the detail cancelled and returns an incomplete response. Only a call that finds no open detail
 * closes the account, zeroes its balance, computes the escrow amount less any restocking fee,
 * records it as escrow activity and persists the result. The bucket ids set in setParameter feed
 * the inventory move that createEscrowInventoryModifier builds for each cancelled physical item.
 */
package dtv.pos.customer.account.op;

import dtv.data2.access.DataFactory;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.CustomerAccountSerializedItemsUtils;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountActivityCodeType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.InventoryLocationSelectionModel;
import dtv.pos.register.ItemLocator;
import dtv.util.DateUtils;
import dtv.util.NumberUtils;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.cat.IEscrowAccount;
import dtv.xst.dao.cat.IEscrowAccountActivity;
import dtv.xst.dao.cat.impl.CustomerItemAccountDetailModel;
import dtv.xst.dao.inv.IStockLedger;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.CorrectionModifierReasonCode;
import dtv.xst.dao.trl.IEscrowTransaction;
import dtv.xst.dao.trl.IRetailInventoryLocationModifier;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import oracle.retail.xstore.inv.impl.InventoryStockAdjuster;

/**
 * Subclasses can change the close-out state by overriding allowMultipleAccountPerCustomer, the
 * action code through getActionCode, and the destination bucket through getDestinationBucketId.
 */
public class EscrowCustAcctOp
    extends CreateCustAcctItemUponModificationOp {
    /**
     * Compared with the account state code in createNewSaleLineItemForEscrow. A special order gets
     * a stock move only in this state, and a layaway only in OPEN.
     */
    private static final String READY_TO_PICKUP = "READY_TO_PICKUP";
    private static final String OPEN = "OPEN";

    @Inject private CustomerAccountHelper _accountHelper;
    @Inject private Provider<AccountManager> _amProvider;
    @Inject private InventoryStockAdjuster _invStockAdjuster;
    @Inject private CustomerAccountSerializedItemsUtils _custAccSerialUtils;
    @Inject private SysConfigAccessor _sysConfig;
    /**
     * Both buckets stay null until setParameter assigns them. The source bucket limits the
     * location search in createEscrowInventoryModifier, and the destination bucket is read through
     * getDestinationBucketId.
     */
    private String sourceBucket_ = null;
    private String destinationBucket_ = null;

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ICustomerAccountType type =
                (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        ICustomerItemAccount account = (ICustomerItemAccount) _accountHelper.getCurrentAccount(type);
        IEscrowTransaction trans = (IEscrowTransaction) _transactionScope.getTransaction(TransactionType.ESCROW);
        // The state is captured before the account is updated, so the stock-move decision for each
        // item uses the state the account had on entry.
        String acctStateCode = account.getCustAccountStateCode();

        // Only the first open detail is handled per call; the others wait for later calls.
        ICustomerItemAccountDetail detail = getFirstOpenItem(account);

        if (detail != null) {
            // Only a concrete model detail gets a cancel-escrow line, but every detail found is
            // still marked cancelled below.
            if (detail instanceof CustomerItemAccountDetailModel) {
                createNewSaleLineItemForEscrow(trans, account, type,
                        CustomerItemAccountActivityCodeType.CANCEL_ESCROW, detail, acctStateCode);
            }
            detail.setStateCode(CustomerItemAccountActivityCodeType.CANCEL_ESCROW.getName());
            // An incomplete response ends this call before any closing step runs.
            return HELPER.incompleteResponse();
        }

        // The state is first set against the account model's current transaction;
        // closeCustomerAccount sets a state again further down against the escrow transaction.
        _accountHelper.updateAccountState(account, CustomerAccountStateType.CLOSED_ESCROW,
                _amProvider.get().getCurrentCustAccountModel(type).getCurrentTransaction());
        account.setAccountBalance(BigDecimal.ZERO);
        account.setLastActivityDate(_transDateProvider.getDate());

        BigDecimal restockingFeeAmt = NumberUtils
                .nonNull((BigDecimal) getScopedValue(ValueKeys.RESTOCKING_FEE_AMOUNT));
        // Whether the setup fee is refunded comes from configuration for layaway and special
        // order; for any other account type it stays excluded.
        boolean includeSetupFee = false;
        if (CustomerAccountType.LAYAWAY.equals(type)) {
            includeSetupFee = _sysConfig.getRefundLayawaySetupFeeOnCancel();
        }
        else if (CustomerAccountType.SPECIAL_ORDER.equals(type)) {
            includeSetupFee = _sysConfig.getRefundSpecOrderSetupFeeOnCancel();
        }
        BigDecimal escrowAmount = NumberUtils
                .nonNull(_accountHelper.getEscrowableAmount(account, includeSetupFee));

        // Example: an escrowable amount of 100.00 and a restocking fee of 15.00 give 85.00. No
        // lower bound is applied, so a fee of 15.00 on 10.00 gives -5.00.
        BigDecimal amt = escrowAmount.subtract(restockingFeeAmt);

        // The same net amount is put in scope and set on the escrow activity.
        setScopedValue(ValueKeys.ESCROW_AMOUNT, amt);

        IEscrowAccount escrow = updateCustomerEscrowAccount(account, trans, amt);
        escrow.updateAccountBalance();
        if (escrow != null) {
            // The escrow record and the account are registered together, so both are saved with
            // the transaction.
            TransactionHelper.addPersistable(escrow);
            TransactionHelper.addPersistable(account);
        }

        // This class always returns true and closes as CLOSED_ESCROW; a subclass that returns
        // false leaves the account INACTIVE instead.
        if (allowMultipleAccountPerCustomer()) {
            closeCustomerAccount(account, CustomerAccountStateType.CLOSED_ESCROW, trans);
        }
        else {
            closeCustomerAccount(account, CustomerAccountStateType.INACTIVE, trans);
        }

        return HELPER.completeResponse();
    }

    @Override
    public void setParameter(String argName, String argValue) {

        // Parameter names are matched without regard to case; any name not handled here goes to
        // the parent class.
        if ("destinationbucket".equalsIgnoreCase(argName)) {
            destinationBucket_ = argValue;
        }
        else if ("sourcebucket".equalsIgnoreCase(argName)) {
            sourceBucket_ = argValue;
        }
        else if ("createactivity".equalsIgnoreCase(argName)) {
            // Boolean.parseBoolean gives true only for "true" in any case, so any other value
            // turns activity creation off.
            _createActivity = Boolean.parseBoolean(argValue);
        }
        else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * @return boolean
     */
    protected boolean allowMultipleAccountPerCustomer() {
        // Hook that chooses the final account state in handleOpExec.
        return true;
    }

    /**
     * @param pCustomerItemAccount
     * @param pCustAccountState
     * @param pPosTrans
     */
    protected void closeCustomerAccount(ICustomerItemAccount pCustomerItemAccount,
            CustomerAccountStateType pCustAccountState, IPosTransaction pPosTrans) {
        _accountHelper.updateAccountState(pCustomerItemAccount, pCustAccountState, pPosTrans);
    }

    /**
     * @param pEscTrans
     * @param pCustomerItemAccount
     * @param pCustAcctDetail
     * @param pAccountType
     * @return IRetailInventoryLocationModifier
     */
    protected IRetailInventoryLocationModifier
            createEscrowInventoryModifier(IEscrowTransaction pEscTrans,
                    ICustomerItemAccount pCustomerItemAccount,
                    ICustomerItemAccountDetail pCustAcctDetail,
                    ICustomerAccountType pAccountType) {

        // The detail's line is cast directly, so the detail must wrap a sale/return line.
        ISaleReturnLineItem saleLine = (ISaleReturnLineItem) pCustAcctDetail.getRetailLineItem();

        // The action code is the line's type code plus "_CANCEL"; for example, a code X becomes
        // "X_CANCEL".
        String actionCode =
                getActionCode(saleLine);

        // Get the list of all inventories available
        InventoryLocationSelectionModel model =
                new InventoryLocationSelectionModel(saleLine.getItem(), sourceBucket_, false, true,
                        saleLine.getQuantityAvailableForReturn());

        List<?> aInvList = model.getEnumeratedPossibleValues("validLocation");
        String sn = saleLine.getSerialNumber();
        // A serialized item with no serial number on the line takes the first serial number known
        // for its item id on the account. That number is then removed from the map under the item
        // id.
        if ((saleLine.getItem()).getSerializedItem()) {
            if (sn == null) { // No Serial number entered, try to defer to identifiers
                _custAccSerialUtils.itemSerialNumbersMapCreateValid(pCustomerItemAccount);
                sn = _custAccSerialUtils
                        .itemSerialNumbersGetFirstSNForItem(saleLine.getItemId());
                _custAccSerialUtils.itemSerialNumbersMapRemoveItem(saleLine.getItemId(), sn);
            }
        }
        // The first valid location becomes the source. When there is none, the method returns null
        // and no modifier is built.
        if (!aInvList.isEmpty()) {
            IStockLedger ledger = (IStockLedger) aInvList.get(0);

            IRetailInventoryLocationModifier invMod =
                    (IRetailInventoryLocationModifier) DataFactory
                            .createObject(IRetailInventoryLocationModifier.class);

            invMod.setSourceLocationId(ledger.getInvLocationId());
            invMod.setSourceBucketId(ledger.getBucketId());
            // The stock adjuster works out the destination location from the source location, the
            // destination bucket and this store's retail location.
            invMod.setDestinationLocationId(_invStockAdjuster.getDestinationLocationId(
                    ledger.getInvLocationId(), getDestinationBucketId(),
                    _stationState.getRetailLocationId()));
            invMod.setDestinationBucketId(getDestinationBucketId());
            invMod.setActionCode(actionCode);
            invMod.setItemId(saleLine.getItemId());
            // Moves the same quantity the location search asked for.
            invMod.setQuantity(saleLine.getQuantityAvailableForReturn());
            invMod.setSerialNumber(sn);

            return invMod;
        }
        return null;
    }

    /**
     * @param pEscTrans
     * @param pCustomerItemAccount
     * @param pAccountType
     * @param pActivityType
     * @param pCustAcctDetail
     * @param pAccountStateCode
     */
    protected void
            createNewSaleLineItemForEscrow(IEscrowTransaction pEscTrans,
                    ICustomerItemAccount pCustomerItemAccount, ICustomerAccountType pAccountType,
                    CustomerItemAccountActivityCodeType pActivityType,
                    ICustomerItemAccountDetail pCustAcctDetail,
                    String pAccountStateCode) {

        // Only sale/return lines are handled; for any other line type this method does nothing.
        IRetailTransactionLineItem origRetailLineItem = pCustAcctDetail.getRetailLineItem();
        ISaleReturnLineItem newLineItem = null;
        if (origRetailLineItem instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem origSaleItem = (ISaleReturnLineItem) origRetailLineItem;
            // An existing new line for this original is reused, so repeated calls don't add
            // duplicate lines.
            newLineItem = findExistingNewSaleLineItem(origSaleItem);
            if (newLineItem == null) {
                CorrectionModifierReasonCode reasonCode = null;

                // The new line's item type is looked up by the account type's name, end-dated now
                // and added to the escrow transaction. It is then filled from the original line
                // with no correction reason.
                newLineItem = getSaleLineItem(origSaleItem,
                        SaleItemType.forName(pAccountType.getName()));
                newLineItem.setEndDateTimestamp(DateUtils.getNewDate());

                pEscTrans.addRetailTransactionLineItem(newLineItem);
                newLineItem = ItemLocator.getLocator().copySaleLineItem(newLineItem, origSaleItem,
                        reasonCode, true);
            }
            // Stock moves back only while the goods are still held for the account: layaway in
            // OPEN, special order in READY_TO_PICKUP.
            if ((CustomerAccountType.LAYAWAY.equals(pAccountType) && OPEN.equals(pAccountStateCode))
                    || (CustomerAccountType.SPECIAL_ORDER.equals(pAccountType)
                            && READY_TO_PICKUP.equals(pAccountStateCode))) {
                CustomerItemAccountDetailType detailType =
                                CustomerItemAccountDetailType
                                .forName(pCustAcctDetail.getTypeCode());
                // then add inventory modifier
                if (detailType.isItem() && newLineItem.getItem() != null
                        && !(newLineItem.getItem() instanceof INonPhysicalItem)
                        && !newLineItem.getItem().getNotInventoried()) {
                    IRetailInventoryLocationModifier invMod =
                            createEscrowInventoryModifier(pEscTrans, pCustomerItemAccount, pCustAcctDetail, pAccountType);
                    newLineItem.addInventoryLocationModifier(invMod);
                }
            }
            // The cancel-escrow status is set on both new and reused lines.
            newLineItem.setLineItemStatusCode(CustomerItemAccountActivityCodeType.CANCEL_ESCROW.getName());
        }
    }

    /**
     * @param saleLine
     * @return String
     */
    protected String getActionCode(ISaleReturnLineItem saleLine) {
        return saleLine.getSaleReturnLineItemTypeCode() + "_CANCEL";
    }

    /**
     * @return String
     */
    protected String getDestinationBucketId() {
        return destinationBucket_;
    }

    /**
     * @param pCustomerItemAccount
     * @return ICustomerItemAccountDetail
     */
    protected ICustomerItemAccountDetail getFirstOpenItem(ICustomerItemAccount pCustomerItemAccount) {

        // Returns null when the account has no open detail, which is the signal in handleOpExec to
        // close the account.
        ICustomerItemAccountDetail firstDetail = null;

        Iterator<? extends ICustomerItemAccountDetail> iterator =
                _accountHelper.getOpenAccountDetails(pCustomerItemAccount, true).iterator();
        if (iterator.hasNext()) {
            ICustomerItemAccountDetail detail = iterator.next();
            firstDetail = detail;
        }
        return firstDetail;
    }

    /**
     * @param pCustomerItemAccount
     * @param pPosTrans
     * @param pAmount
     * @return IEscrowAccount
     */
    protected IEscrowAccount updateCustomerEscrowAccount(ICustomerItemAccount pCustomerItemAccount,
            IEscrowTransaction pPosTrans, BigDecimal pAmount) {

        // A new escrow account is created for the customer account, and one activity tied to the
        // escrow transaction carries the amount. The caller then updates the balance and persists
        // it.
        IEscrowAccount escrowAcct =
                _accountHelper.createEscrowAccount(_transDateProvider, pCustomerItemAccount);

        IEscrowAccountActivity escrowActivity =
                _accountHelper.addEscrowAccountActivity(pCustomerItemAccount, escrowAcct, pPosTrans);

        escrowActivity.setAmt(pAmount);

        return escrowAcct;
    }
}
