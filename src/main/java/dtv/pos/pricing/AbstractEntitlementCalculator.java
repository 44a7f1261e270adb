/*
 * Re-applies entitlement coupons through the promotion service and writes the returned discounts
 * onto sale line items as ENTITLEMENT price modifiers. handleEtlCouponResult builds a request from
 * the coupons that are not blocked and resets their status first. It then calls the service and
 * matches each line result to a sale line by line item sequence. For each deal result it creates a
 * new modifier or adds to an existing one, marks the coupon applied and resets the line's unit
 * price. Any exception reverts applied coupons to NOT_APPLIED and is logged, and round keeps the
 * amounts at the currency's scale.
 */
package dtv.pos.pricing;

import dtv.data2.access.DataFactory;
import dtv.pos.coupon.CouponAppliedStatus;
import dtv.pos.coupon.CouponResult;
import dtv.pos.framework.ui.model.InfoTabHelper;
import dtv.util.NumberUtils;
import dtv.xst.crm.IPromotionServices;
import dtv.xst.crm.impl.promotion.apply.ApplyDealsRequest;
import dtv.xst.crm.impl.promotion.apply.TransactionInfoData;
import dtv.xst.crm.promotion.IApplyDealsRequest;
import dtv.xst.crm.promotion.IApplyDealsResponse;
import dtv.xst.crm.promotion.IDealResultData;
import dtv.xst.crm.promotion.ILineItemResultData;
import dtv.xst.dao.cat.IAwardAccountCoupon;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Base class for entitlement ({@linkplain IAwardAccountCoupon}) calculation.
 */
public abstract class AbstractEntitlementCalculator extends AbstractCalculator {

    private static final Logger _logger = LogManager.getLogger(AbstractEntitlementCalculator.class);
    /**
     * Optional, so when no helper is bound the coupons tab is simply not flagged for refresh.
     */
    @Inject
    protected Optional<InfoTabHelper> _tabHelper;
    /**
     * Injected as a Provider, so the service is fetched on each call inside the try block; a
     * failure to obtain it is caught like any other call failure.
     */
    @Inject
    protected Provider<IPromotionServices> _promotionServices;

    /**
     * Calls the implementation of {@link IPromotionServices#applyCustomerDeals(IApplyDealsRequest)} method
     *
     * @param argEtlCouponList the entitlement coupon results keyed by deal id
     * @param argSaleLineItems the sale line items to apply the deals to
     * @param argTransaction the transaction being priced
     */
    protected void handleEtlCouponResult(Map<String, CouponResult> argEtlCouponList, List<ISaleReturnLineItem> argSaleLineItems, IRetailTransaction argTransaction) {
        // Transient coupon records sent to the service, one for each coupon entry that is not
        // BLOCKED.
        List<IAwardAccountCoupon> availableDealList = new ArrayList<>();
        // Blocked coupons are left out of the request and keep their status. All others start as
        // NOT_APPLIED, so only coupons the service returns a deal result for end up APPLIED.
        argEtlCouponList.entrySet().stream().filter(etlCoupon -> !etlCoupon.getValue().getAppliedStatus().equals(CouponAppliedStatus.BLOCKED)).forEach(entry -> {
            IAwardAccountCoupon couponDeal = DataFactory.createTransientObject(IAwardAccountCoupon.class);
            couponDeal.setCouponId(entry.getValue().getCouponId());
            couponDeal.setDealId(entry.getValue().getDealId());
            availableDealList.add(couponDeal);
            //applyStatus is updated to NOT_APPLIED before re-apply.
            entry.getValue().setAppliedStatus(CouponAppliedStatus.NOT_APPLIED);
        });
        // Gives the service the location, subtotal and start timestamp of the transaction being
        // priced.
        TransactionInfoData transInfo = new TransactionInfoData(argTransaction.getRetailLocationId(), argTransaction.getSubtotal(), argTransaction.getBeginDateTimestamp());
        IApplyDealsRequest dealRequest = new ApplyDealsRequest(argSaleLineItems, availableDealList, argTransaction.getCustomerParty(), transInfo);
        IApplyDealsResponse response;
        try {
            response = _promotionServices.get().applyCustomerDeals(dealRequest);
            for (ISaleReturnLineItem saleLineItem : argSaleLineItems) {
                List<ILineItemResultData> lineItemResultList = response.getLineItemResults();
                for (ILineItemResultData lineItemResult : lineItemResultList) {
                    // A sale line with no matching line result keeps its existing modifiers and
                    // unit price unchanged.
                    if (saleLineItem.getLineItemSequence() == lineItemResult.getLineItemSequence()) {
                        for (IDealResultData dealResult : lineItemResult.getDealResults()) {
                            IRetailPriceModifier mod = null;
                            boolean newMod = true;
                            // A modifier with the same deal id is revived and the new amount is
                            // added to its stored amounts, with each sum rounded to currency
                            // scale. For example, a stored 1.00 plus an amount off of 0.255 gives
                            // 1.255, which rounds to 1.26 with two fraction digits.
                            for (IRetailPriceModifier saleMod : saleLineItem
                                    .getRetailPriceModifierByTypeCode(RetailPriceModifierReasonCode.ENTITLEMENT.getName())) {
                                if (saleMod.getDealId().equals(dealResult.getDealId())) {
                                    mod = saleMod;
                                    mod.setVoid(false);
                                    mod.setAmount(round(mod.getAmount().add(dealResult.getAmountOff())));
                                    mod.setExtendedAmount(round(mod.getExtendedAmount().add(dealResult.getAmountOff())));
                                    mod.setDealAmount(round(mod.getDealAmount().add(round(dealResult.getAmountOff()))));
                                    newMod = false;
                                }
                            }
                            // With no matching modifier, a new one starts with the rounded amount
                            // off in all three amount fields.
                            if (newMod) {
                                mod = DataFactory.createObject(IRetailPriceModifier.class);
                                mod.setDealId(dealResult.getDealId());
                                mod.setAmount(round(dealResult.getAmountOff()));
                                mod.setExtendedAmount(round(dealResult.getAmountOff()));
                                mod.setDealAmount(round(dealResult.getAmountOff()));
                            }
                            mod.setPriceChangeAmount(NumberUtils.ZERO);
                            mod.setRetailPriceModifierReasonCode(RetailPriceModifierReasonCode.ENTITLEMENT.getName());
                            mod.setDescription(dealResult.getDescription());
                            // The coupon map is keyed by deal id, so the deal result's id finds
                            // its coupon. A match marks the coupon APPLIED and records its coupon
                            // id as the modifier's serial number.
                            CouponResult coupon = argEtlCouponList.get(dealResult.getDealId());
                            if (coupon != null) {
                                coupon.setAppliedStatus(CouponAppliedStatus.APPLIED);
                                mod.setSerialNumber(coupon.getCouponId());
                            }
                            if (newMod) {
                                saleLineItem.addRetailPriceModifier(mod);
                            }
                        }
                        // Unit price becomes the adjusted extended price divided by quantity at
                        // six places, HALF_UP, so 10.00 over 3 gives 3.333333. A zero quantity
                        // throws an ArithmeticException, which the catch below handles.
                        BigDecimal unitPrice = lineItemResult.getAdjustedExtendedPrice().divide(saleLineItem.getQuantity(), 6, RoundingMode.HALF_UP);
                        saleLineItem.setUnitPrice(unitPrice);
                    }
                }
            }
        } catch (Exception ex) {
            // Coupons marked APPLIED before the failure are set back to NOT_APPLIED, so statuses
            // match a pass with no applied deals.
            argEtlCouponList.entrySet().stream().filter(etlCoupon -> etlCoupon.getValue().getAppliedStatus().equals(CouponAppliedStatus.APPLIED))
                    .forEach(entry -> entry.getValue().setAppliedStatus(CouponAppliedStatus.NOT_APPLIED));
            _logger.error("CAUGHT EXCEPTION for transaction [" + argTransaction.getObjectIdAsString() //NON-NLS
                    + "]", ex);
        }

        //Since the reapply (re)sets the coupon_applied_status back to default we have to allow the UI to update too
        //on reapply regardless of coupon application
        if (_tabHelper.isPresent()) {
            // Runs after both success and failure, because every non-blocked coupon's status was
            // reset before the call.
            _tabHelper.get().setTabUpdated("TRANSACTION_COUPONS"); //coupons tab id

        }
    }

    /**
     * Applies standard rounding with no configurability. The base scale is the default fraction digit count from the applicable currency and it is
     * always rounded with {@link RoundingMode#HALF_UP}.
     *
     * @param argAmount the amount to round
     * @return the rounded amount
     */
    protected BigDecimal round(BigDecimal argAmount) {
        if (argAmount != null) {
            // The scale comes from the currency's default fraction digits, so with two digits
            // 4.005 becomes 4.01.
            return argAmount.setScale(getCurrency().getDefaultFractionDigits(), RoundingMode.HALF_UP);
        }

        // Only reached for a null amount, which is passed to NumberUtils.nonNull without rounding.
        return NumberUtils.nonNull(argAmount);
    }
}
