/*
 * Adds or updates a shipping fee line in the current retail sale, based on a customer item
 * account's delivery modifier. handleOpExec chooses the account and clears the entered price, then
 * calls handleAddShippingFee. The account is either the current account of the scoped type, or,
 * when a sale line is in scope, the account whose id is on that line's customer account modifier.
 * handleAddShippingFee has the shipping fee helper compute the fee and line from the store
 * address. On success it stores the price and line in scope and stacks the add chain for a line
 * new to the transaction, or the update chain for one already in it. On failure it voids the
 * account's shipping fee. isOperationApplicable skips the operation when the selected account
 * detail is itself a shipping fee.
 */
package dtv.pos.customer.account.op;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.pos.shippingfee.ShippingFeeApplicabilityHelper;
import dtv.pos.shippingfee.ShippingFeeCalcResults;
import dtv.pos.shippingfee.ShippingFeeItemHelper;
import dtv.util.DateUtils;
import dtv.util.address.IAddress;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.cat.IDeliveryModifier;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;

import javax.inject.Inject;

/**
 * Operation to add a shipping fee to the customer account.
 */
public abstract class AbstractAddShippingFeeOp extends Operation {

    @Inject
    private CustomerAccountHelper _accountHelper;
    @Inject
    private ILocationFactory _locationFactory;
    /**
     * Computes, updates and voids shipping fee lines for the account within the transaction.
     */
    @Inject
    private ShippingFeeItemHelper _shippingFeeItemHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ICustomerItemAccount account = null;
        // With no sale line in scope, the current account of the scoped type is used.
        if (getScopedValue(ValueKeys.CURRENT_SALE_LINE) == null) {
            account =
                    (ICustomerItemAccount) _accountHelper.getCurrentAccount((ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE));
        } else {
            // With a sale line in scope, its customer account modifier must be non-null, since its
            // account id picks the account.
            account =
                    (ICustomerItemAccount) _accountHelper.getCurrentAccount((ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE), ((ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE)).getCustomerAccountModifier()
                            .getCustAccountId());
        }
        // Cleared so that, when no fee is computed, no earlier entered price stays in scope.
        clearScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
        return handleAddShippingFee(account);
    }

    /**
     * Determine if the item selected is a shipping fee.
     * 
     * @return true if shipping fee or false if no
     */
    public boolean isCurrentItemShippingFee() {
        // Returns false for a null detail or a detail not linked to a sale line; returns true only
        // when that line's item is a shipping fee.
        ICustomerItemAccountDetail detail =
                (ICustomerItemAccountDetail) getScopedValue(ValueKeys.CURRENT_ACCOUNT_DETAIL);
        boolean result = false;
        if (detail != null && detail.getRetailLineItem() instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem lineItem =
                    (ISaleReturnLineItem) detail.getRetailLineItem();
            IItem item = lineItem.getItem();
            if (ShippingFeeApplicabilityHelper.isShippingFee(item)) {
                result = true;
            }
        }
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        return !isCurrentItemShippingFee();
    }

    /**
     * Check whether the shipping fee line is void.
     * 
     * @return true if shipping fee and is voided
     */
    public boolean isShippingFeeVoided() {
        // Like isCurrentItemShippingFee, but also requires the linked sale line to be voided.
        ICustomerItemAccountDetail detail =
                (ICustomerItemAccountDetail) getScopedValue(ValueKeys.CURRENT_ACCOUNT_DETAIL);
        boolean result = false;
        if (detail != null && detail.getRetailLineItem() instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem lineItem =
                    (ISaleReturnLineItem) detail.getRetailLineItem();
            IItem item = lineItem.getItem();
            if (lineItem.getVoid() && ShippingFeeApplicabilityHelper.isShippingFee(item)) {
                result = true;
            }
        }
        return result;
    }

    protected abstract OpChainKey getAddShippingFeeChainKey();

    /**
     * Uses the store at this station's retail location; the account argument is unused here but
     * available to overrides.
     */
    protected IAddress getFromAddress(ICustomerItemAccount argAccount) {
        return _locationFactory.getStoreById(_stationState.getRetailLocationId());
    }

    protected abstract NonPhysicalItemType getNonPhysicalItemType();

    protected abstract SaleItemType getShippingFeeItemType();

    protected abstract OpChainKey getUpdateShippingFeeChainKey();

    protected IOpResponse handleAddShippingFee(ICustomerItemAccount argAccount) {
        // Returned unchanged when there is no delivery modifier, no retail sale transaction, a
        // null fee line, or a failed calculation.
        IOpResponse response = HELPER.completeResponse();
        IDeliveryModifier mod = argAccount.getDeliveryModifier();
        IRetailTransaction trans =
                (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        // With no delivery modifier or no retail sale transaction, nothing is computed or voided.
        if (mod != null && trans != null) {
            ShippingFeeCalcResults results =
                    _shippingFeeItemHelper.updateOrGetShippingFeeAndItem(getFromAddress(argAccount),
                            mod,
                            argAccount,
                            trans,
                            getShippingFeeItemType(),
                            getNonPhysicalItemType(),
                            _stationState.getRetailLocationId());
            ISaleReturnLineItem shippingFee = results.getShippingLineItem();
            if (results.isSuccess()) {
                setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, results.getShippingFee());
                setScopedValue(ValueKeys.CURRENT_SALE_LINE, shippingFee);
                // A successful result with a null line still sets both scoped values, but stacks
                // no chain.
                if (shippingFee != null) {
                    // Membership in the transaction decides add versus update. A new line gets the
                    // current time as its end timestamp before it is added.
                    if (!trans.getLineItems(ISaleReturnLineItem.class).contains(shippingFee)) {
                        shippingFee.setEndDateTimestamp(DateUtils.getNewDate());
                        trans.addRetailTransactionLineItem(shippingFee);
                        response =
                                HELPER.getCompleteStackChainResponse(getAddShippingFeeChainKey());
                    } else {
                        response =
                                HELPER.getCompleteStackChainResponse(getUpdateShippingFeeChainKey());
                    }
                }
            } else {
                // On failure, any shipping fee for the account in this transaction is voided, and
                // the plain completion is returned.
                _shippingFeeItemHelper.voidShippingFee(argAccount, trans);
            }
        }
        return response;
    }
}
