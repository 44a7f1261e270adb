package dtv.pos.customer.account.op;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.returns.ReturnType;
import dtv.pos.register.type.LineItemType;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.util.NumberUtils;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * An abstract base {@link Operation} for handling the undoing of setup fees.
 *
 */
public abstract class AbstractHandleSetupFeeUponCancelOp
    extends Operation {

    private static final Logger logger_ = LogManager.getLogger(AbstractHandleSetupFeeUponCancelOp.class);
    @Inject private CustomerAccountHelper _accountHelper;

    /** {@inheritDoc} */
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // get the current account
        ICustomerItemAccount account = (ICustomerItemAccount) _accountHelper
            .getCurrentAccount((ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE));
        // Complete is returned when there is no current account or when no state branch applies.
        IOpResponse response = HELPER.completeResponse();

        if (null != account) {
            // A 'null' fee will result if the current transaction was not the original transaction.
            if (CustomerAccountStateType.NEW.matches(account.getCustAccountStateCode())) {
                // Void the existing lines
                ISaleReturnLineItem fee = _accountHelper.getAccountFeeOrPaymentLine(account, getNonPhysItemType(),
                    _transactionScope.getTransaction());
                if (null != fee) {
                    fee.setVoid(Boolean.TRUE);
                }
            }
            else if (CustomerAccountStateType.CLOSED.matches(account.getCustAccountStateCode())) {
                // For a closed account, the fee is backed out only when it is included in the
                // account and not refunded. A refund line is added only when the fee is not
                // included and is refunded. Any other combination does nothing.
                if (setupFeeIncludedInCustAccount()) {
                    if (!getRefundSetupFeeOnCancel()) {
                        response = handleBackOutRefundFee(account);
                    }
                }
                else if (getRefundSetupFeeOnCancel()) {
                    response = handleRefundFee(account);
                }
            }
            else {
                // For any other state, the fee total is recorded in scope for a later cancel step
                // to refund.
                if (getRefundSetupFeeOnCancel()) {
                    response = handleRefundFeeCalculation(account);
                }
            }
        }
        return response;
    }

    protected abstract CustomerItemAccountDetailType getCustAcctItemDetailType();

    /**
     * This method is responsible for returning a list of {@link ICustomerItemAccountDetail}s for fee
     * items belonging to an account to indicate the original fee items included in the account, as oppossed
     * to the payments made against the account.
     * 
     * @param argAccount {@link ICustomerItemAccount}
     * @return {@link Collection} of {@link ICustomerItemAccountDetail}s
     */
    protected Collection<? extends ICustomerItemAccountDetail> getFeeItems(ICustomerItemAccount argAccount) {
        // This returns null when the subclass gives no detail type, so callers must check for
        // null.
        if (null != getCustAcctItemDetailType()) {
            return _accountHelper.getItemDetailsForType(argAccount, getCustAcctItemDetailType());
        }
        return null;
    }

    protected abstract NonPhysicalItemType getNonPhysItemType();

    protected abstract OpChainKey getOpChainKey();

    protected abstract NonPhysicalItemType getPaymentType();

    /**
     * Indicates if this {@link Operation} should refund setup fees on cancel. Default is false.
     * 
     * @return boolean
     */
    protected boolean getRefundSetupFeeOnCancel() {
        return false;
    }

    /**
     * Given a closed account, back out the setup fee from the price changes of the returned payment
     * lines on the current transaction.
     * 
     * @param argAccount {@link ICustomerItemAccount}
     * @return {@link IOpResponse}
     */
    protected IOpResponse handleBackOutRefundFee(ICustomerItemAccount argAccount) {
        // Only the first item of the non-physical type is treated as the setup fee item.
        IItem[] items = ItemLocator.getLocator().getNonPhysicalItemsForType(getNonPhysItemType());
        if (0 == items.length) {
            logger_.warn("Could not find setup fee item for account " + argAccount.getCustAccountId());
            return HELPER.completeResponse();
        }

        List<ICustomerItemAccountDetail> details = argAccount.getCustItemAccountDetails();
        BigDecimal setupFee = BigDecimal.ZERO;
        for (ICustomerItemAccountDetail detail : details) {
            IRetailTransactionLineItem retailLineItem = detail.getRetailLineItem();
            if (null != retailLineItem && retailLineItem instanceof ISaleReturnLineItem) {
                ISaleReturnLineItem saleLineItem = (ISaleReturnLineItem) retailLineItem;
                // The fee is summed as base unit price times quantity over non-void lines. For
                // example, 10.00 x 2 plus 5.00 x 1 gives 25.00.
                if (items[0].getItemId().equals(saleLineItem.getItemId()) && !saleLineItem.getVoid()) {
                    setupFee = setupFee.add(saleLineItem.getBaseUnitPrice().multiply(saleLineItem.getQuantity()));
                }
            }
        }

        // If setup fee is zero, we won't post anything.
        if (NumberUtils.isZero(setupFee)) {
            return HELPER.completeResponse();
        }

        // Find the original payment lines on this transaction
        IPosTransaction tran = _transactionScope.getTransaction();
        // Only non-void returned ITEM lines whose non-physical type is the payment type take part
        // in the back-out.
        List<IRetailTransactionLineItem> lineItems = tran.getLineItemsByTypeCode(LineItemType.ITEM.getName());

        for (IRetailTransactionLineItem lineItem : lineItems) {
            // Skip void items.
            if (lineItem.getVoid()) {
                continue;
            }
            if (lineItem instanceof ISaleReturnLineItem) {
                ISaleReturnLineItem saleLineItem = (ISaleReturnLineItem) lineItem;
                if (saleLineItem.getReturn()) {
                    IItem saleItem = saleLineItem.getItem();
                    if (saleItem instanceof INonPhysicalItem) {
                        INonPhysicalItem nonPhysItem = (INonPhysicalItem) saleItem;
                        if (getPaymentType().getName().equals(nonPhysItem.getNonPhysicalItemTypeCode())) {
                            List<IRetailPriceModifier> priceModifiers = saleLineItem
                                    .getRetailPriceModifierByTypeCode(RetailPriceModifierReasonCode.PROMPT_PRICE_CHANGE.getName());
                            // Lines without prompt price change modifiers have nothing to reduce.
                            if (null == priceModifiers) {
                                continue;
                            }

                            for (IRetailPriceModifier priceModifier : priceModifiers) {
                                BigDecimal amount = priceModifier.getPriceChangeAmount();
                                if (null == amount) {
                                    continue;
                                }

                                // Determine if the payment including all of the required fee.
                                if (NumberUtils.isLessThanOrEqual(setupFee, amount.abs())) {
                                    // Adding the fee to a negative change shrinks its size, and
                                    // the amount mirrors the new absolute value. Processing stops
                                    // after the first modifier that absorbs the rest.
                                    priceModifier.setPriceChangeAmount(amount.add(setupFee));
                                    priceModifier.setAmount(priceModifier.getPriceChangeAmount().abs());
                                    return HELPER.completeResponse();
                                }
                                else {
                                    // We've used up this line's value.
                                    setupFee = setupFee.subtract(amount.abs());
                                    // A used-up modifier is zeroed and the rest carries over to
                                    // the next modifier or line. Any fee left after all lines is
                                    // not backed out.
                                    priceModifier.setPriceChangeAmount(BigDecimal.ZERO);
                                    priceModifier.setAmount(priceModifier.getPriceChangeAmount().abs());
                                }
                            }
                        }
                    }
                }
            }
        }
        return HELPER.completeResponse();
    }

    /**
     * Based on values in scope, add refund lines for fee items back to transaction corresponding to the paid
     * down payment previously made.
     * 
     * @param argAccount {@link ICustomerItemAccount}
     * @return {@link IOpResponse}
     */
    protected IOpResponse handleRefundFee(ICustomerItemAccount argAccount) {
        IOpResponse response = HELPER.completeResponse();
        // This reads the totals recorded by handleRefundFeeCalculation. The key rule must match
        // the one used there.
        Map<String, BigDecimal> map = (Map) getScopedValue(ValueKeys.REFUND_FEE_AMOUNT_ON_CANCEL);
        String key = getNonPhysItemType() == null ? "" : getNonPhysItemType().getName();
        if (null != map && map.containsKey(key)) {
            BigDecimal totalSetupFee = map.get(key);
            // A missing, zero or negative total adds no refund line.
            if (NumberUtils.isPositive(totalSetupFee)) {
                // Fees will exist if return from a different transaction.
                Map<String, List<ISaleReturnLineItem>> mapDetails = (Map<String, List<ISaleReturnLineItem>>) getScopedValue(ValueKeys.REFUND_FEE_ORIGINAL_LINES_ON_CANCEL);
                ISaleReturnLineItem refundFee = null;
                if (null != mapDetails && mapDetails.containsKey(key)) {
                    List<ISaleReturnLineItem> fees = mapDetails.get(key);
                    if (null != fees && !fees.isEmpty()) {
                        // Only the first original line is used. The loop breaks after one pass,
                        // and extra lines just trigger the warning.
                        if (fees.size() > 1) {
                            logger_.warn("Found more than one fee for customer account {}", argAccount.getObjectId());
                        }
                        for (Iterator iterator = fees.iterator(); iterator.hasNext();) {
                            ISaleReturnLineItem originalLine = (ISaleReturnLineItem) iterator.next();
                            refundFee = _accountHelper.createAccountReturnedFeeOrPaymentLine(totalSetupFee,
                                getNonPhysItemType(), originalLine);
                            // The original line is placed in scope for the op chain along with the
                            // refund line.
                            setScopedValue(ValueKeys.ORIGINAL_SALE_LINE, originalLine);
                            break;
                        }
                    }
                }

                // With no recorded original line, the fee is refunded as a blind return.
                if (null == refundFee) {
                    refundFee = _accountHelper.createAccountFeeOrPaymentLine(totalSetupFee, getNonPhysItemType(),
                        SaleItemType.RETURN);
                    refundFee.setReturnTypeCode(ReturnType.BLIND.name());
                }

                // Put the refund line and its price in scope for the op chain.
                setScopedValue(ValueKeys.CURRENT_SALE_LINE, refundFee);
                setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, totalSetupFee);
                // The op chain runs with the refund line and the price taken from scope.
                response = HELPER.getCompleteStackChainResponse(getOpChainKey());
            }
        }
        return response;
    }

    /**
     * Calculate the total fee paid (as part of payment and as part of account "open") for the given account. Add 
     * this value to the specified scoped value to record this value for this transaction.
     * 
     * @param argAccount {@link ICustomerItemAccount}
     * @return {@link IOpResponse}
     */
    protected IOpResponse handleRefundFeeCalculation(ICustomerItemAccount argAccount) {
        IOpResponse response = HELPER.completeResponse();
        // Only a positive total is recorded. Zero or a negative total leaves scope untouched.
        BigDecimal totalSetupFee = _accountHelper.getAccountFeeAndPaymentTotal(argAccount, getNonPhysItemType());
        if (NumberUtils.isPositive(totalSetupFee)) {
            // If there are to be setup fee reversals and there isn't already one on the transaction.
            Map<String, BigDecimal> map = (Map<String, BigDecimal>) getScopedValue(ValueKeys.REFUND_FEE_AMOUNT_ON_CANCEL);
            if (null == map) {
                map = new HashMap<>();
                setScopedValue(ValueKeys.REFUND_FEE_AMOUNT_ON_CANCEL, map);
            }
            String key = getNonPhysItemType() == null ? "" : getNonPhysItemType().getName();
            // A later run for the same key overwrites the earlier total.
            map.put(key, totalSetupFee);
            Collection<? extends ICustomerItemAccountDetail> fees = getFeeItems(argAccount);
            if (null != fees && !fees.isEmpty()) {
                // Need to extract all of the SaleReturnLineItems and add them to the map.
                Map<String, List<ISaleReturnLineItem>> mapDetails = (Map<String, List<ISaleReturnLineItem>>) getScopedValue(ValueKeys.REFUND_FEE_ORIGINAL_LINES_ON_CANCEL);
                List<ISaleReturnLineItem> originalLines = null;
                // Original lines are appended to any list already stored for the key, so repeated
                // runs accumulate lines.
                if (null == mapDetails) {
                    mapDetails = new HashMap<>();
                    originalLines = new ArrayList<>();
                    setScopedValue(ValueKeys.REFUND_FEE_ORIGINAL_LINES_ON_CANCEL, mapDetails);
                }
                else {
                    originalLines = mapDetails.get(key);
                    if (null == originalLines) {
                        originalLines = new ArrayList<>();
                    }
                }

                for (ICustomerItemAccountDetail detail : fees) {
                    // Only fee details backed by a sale or return line are recorded.
                    if (detail.getRetailLineItem() instanceof ISaleReturnLineItem) {
                        originalLines.add((ISaleReturnLineItem) detail.getRetailLineItem());
                    }
                }
                // The put is needed because a newly created list is not yet in the map.
                mapDetails.put(key, originalLines);
            }
        }

        return response;
    }

    /**
     * This method is responsible for determining if the setup fee was included in the account. If
     * so, only the additional payments should be counted.
     * 
     * @return boolean
     */
    protected boolean setupFeeIncludedInCustAccount() {
        return false;
    }
}
