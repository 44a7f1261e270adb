package dtv.pos.register.returns.prorate;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.returns.ReturnManager;
import dtv.pos.register.returns.ReturnType;
import dtv.util.CurrencyUtils;
import dtv.util.Money;
import dtv.util.NumberUtils;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * The operation calculates the prorated price (if needed) for a returned line item.
 */
public class CalculateProratedReturnPriceOp extends Operation {

    @Inject
    private ReturnManager _returnMgr;

    /**
     * A {@link IProratedRefundProvider} is used by
     * <code>CalculateProratedReturnPriceOp</code> to
     * find the {@link IRefundSchedule} for the returned item and return date and then determine the
     * refund amount.
     */
    @Inject
    private IProratedRefundProvider _proratedRefundProvider;

    /**
     * When prorated, the line's modifiers are scaled, the refund amount is scoped and the refund
     * data is saved. Unverified returns scope the full purchase price. Otherwise the price is
     * cleared so the modifier worker skips.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ISaleReturnLineItem lineItem = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        IItem returnItem = lineItem.getItem();

        Date returnDate = getReturnDate();
        Date purchaseDate = getPurchaseDate();
        // The magnitude is used in local currency, so the sign of the return line does not reach
        // the provider.
        BigDecimal purchasePrice = new Money(this.getPurchasePrice().abs(),
                CurrencyUtils.getCurrency(ConfigurationMgr.getLocalCurrencyId()));

        ProratedRefundData refundData = _proratedRefundProvider.getRefundData(returnItem,
                returnDate, purchaseDate, purchasePrice);

        if (refundData != null && isRefundProrated(purchasePrice, refundData.getRefundAmount())) {
            BigDecimal refundAmount = refundData.getRefundAmount();

            List<IRetailPriceModifier> priceModifiers = lineItem.getRetailPriceModifiers();
            for (IRetailPriceModifier modifier : priceModifiers) {
                prorateModifier(modifier, refundData);
            }

            setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, refundAmount);

            ProratedRefundProvider.saveRefundData(lineItem, refundData);

        } else if (ReturnType.UNVERIFIED.matches(lineItem.getReturnTypeCode())) {
            setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, purchasePrice);
        } else {
            clearScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
        }

        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        ISaleReturnLineItem lineItem = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        IItem returnItem = lineItem.getItem();

        Date returnDate = getReturnDate();
        Date purchaseDate = getPurchaseDate();
        BigDecimal purchasePrice = new Money(this.getPurchasePrice().abs(),
                CurrencyUtils.getCurrency(ConfigurationMgr.getLocalCurrencyId()));

        ProratedRefundData refundData = _proratedRefundProvider.getRefundData(returnItem,
                returnDate, purchaseDate, purchasePrice);

        // True when there is no refund data but price and date are known, or when the refund
        // differs from the purchase price.
        boolean applicable = (refundData == null && getPurchasePrice() != null && getPurchaseDate() != null)
                || (refundData != null && isRefundProrated(purchasePrice, refundData.getRefundAmount()));

        return applicable;
    }

    /**
     * Gets the purchase date
     * @return The date on which the item was purchased, null if unknown
     */
    protected Date getPurchaseDate() {
        // The scoped original transaction comes first, then the return manager's current id. The
        // result is null when neither is set.
        Date purchaseDate = null;

        IPosTransaction purchaseTrans = getScopedValue(ValueKeys.CURRENT_ORIGINAL_TRANSACTION);
        if (purchaseTrans != null) {
            purchaseDate = purchaseTrans.getBusinessDate();
        } else {
            PosTransactionId purchaseTransId = _returnMgr.getCurrentOrigTransactionId();
            if (purchaseTransId != null) {
                purchaseDate = purchaseTransId.getBusinessDate();
            }
        }

        return purchaseDate;
    }

    /**
     * Gets the purchase price
     * @return The price for which the item was purchased, null if price cannot be retrieved or is
     * not provided
     */
    protected BigDecimal getPurchasePrice() {
        ISaleReturnLineItem lineItem = getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        BigDecimal newPrice = getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);

        // An entered price overrides the base unit price. The verified-return iterator nulls it
        // per line so the base price is used there.
        return newPrice != null ? newPrice : lineItem.getBaseUnitPrice();
    }

    /**
     * Gets the return date
     * @return The return date
     */
    protected Date getReturnDate() {
        return this._transDateProvider.getDate();
    }

    /**
     * Tests whether the purchase price should be prorated through a comparrison of the purchase and
     * return price
     * @param argPurchasePrice The price for which the item was purchased
     * @param argRefundAmount The return price to be matched against the purchase price
     * @return true if <tt>argRefundAmount</tt> is different than <tt>argPurchasePrice</tt>
     */
    protected boolean isRefundProrated(BigDecimal argPurchasePrice, BigDecimal argRefundAmount) {
        // Absolute values are compared, so 10.00 against -10.00 does not count as prorated.
        return !NumberUtils.equivalent(NumberUtils.nonNull(argPurchasePrice).abs(),
                NumberUtils.nonNull(argRefundAmount).abs());
    }

    /**
     * Prorate the amount based on the proration factor
     * @param argProrationFactor The fraction of the amount to deduct
     * @param argAmount The full price
     * @return The price of the amount after proration
     */
    protected BigDecimal prorateAmount(final BigDecimal argProrationFactor,
            final BigDecimal argAmount) {
        // The factor is the fraction deducted: 20.00 with 0.25 gives 15.00. A null in either
        // argument gives null.
        return (argAmount == null || argProrationFactor == null) ? null : argAmount
                .subtract(argAmount.multiply(argProrationFactor));
    }

    /**
     * Udates the amounts in the modifier based on
     * the elapsed time and the refundData minimum no-refund time
     * @param argModifier The modifier for which the amount may be prorated
     * @param argRefundData The information used the prorate the amounts in the modifier
     */
    protected void prorateModifier(IRetailPriceModifier argModifier,
            ProratedRefundData argRefundData) {

        BigDecimal elapsedTime = BigDecimal.valueOf(argRefundData.getElapsedTime());
        BigDecimal minNoRefundTime = BigDecimal.valueOf(argRefundData.getMinNoRefundTime());

        // Before the no-refund time has elapsed, amounts shrink by elapsed/min. For example, 30 of
        // 120 gives 0.25, so 40.00 becomes 30.00. At or past that time, every amount becomes zero.
        if (NumberUtils.isLessThan(elapsedTime, minNoRefundTime)) {
            // The division is rounded to six places HALF_UP.
            BigDecimal timeFraction = elapsedTime.divide(minNoRefundTime,
                    6, RoundingMode.HALF_UP);

            argModifier.setAmount(prorateAmount(timeFraction, argModifier.getAmount()));
            argModifier.setPriceChangeAmount(prorateAmount(timeFraction,
                    argModifier.getPriceChangeAmount()));
            argModifier.setExtendedAmount(prorateAmount(timeFraction,
                    argModifier.getExtendedAmount()));
            argModifier.setDealAmount(prorateAmount(timeFraction, argModifier.getDealAmount()));
        } else {
            argModifier.setAmount(BigDecimal.ZERO);
            argModifier.setPriceChangeAmount(BigDecimal.ZERO);
            argModifier.setExtendedAmount(BigDecimal.ZERO);
            argModifier.setDealAmount(BigDecimal.ZERO);
        }
    }
}
