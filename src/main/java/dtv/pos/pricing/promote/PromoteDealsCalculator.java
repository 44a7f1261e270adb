/*
 * Calculates deals for a retail transaction by sending its priceable sale lines, customer data and
 * entitlement coupons to the offline Promote engine, then writing the returned discounts back as
 * price modifiers and deal lines. handleLineItemEvent drives each pass: createItemsLists rebuilds
 * saleLines_, dealLines_ and etlCouponList_, which the other methods read, so it must run first.
 * If the items, customer and coupons match the previous snapshot, stored discounts are only
 * re-applied to the lines. Otherwise every deal and entitlement modifier is voided and zeroed, a
 * request is built, and the response is mapped line by line. PromoteProrateHelper groups modifiers
 * by deal application sequence and splits each deal's total across its lines.
 */
package dtv.pos.pricing.promote;

import com.oracle.promote.offline.PromoteOfflineManager;
import com.oracle.promote.offline.model.DealAwardCouponImpl;
import com.oracle.promote.offline.model.DealCartImpl;
import com.oracle.promote.offline.model.DealCartLineImpl;
import com.oracle.promote.offline.model.DealCustomerImpl;
import com.oracle.promote.offline.model.DealProductImpl;
import com.oracle.promote.offline.model.response.DealCartResponseImpl;
import com.oracle.shaded.micros.module.deal.model.DealCartLine;
import com.oracle.shaded.micros.module.deal.model.DealDescriptor;
import com.oracle.shaded.micros.module.deal.model.DealPointer;
import com.oracle.shaded.micros.module.deal.model.reward.LineDiscountReward;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.coupon.CouponAppliedStatus;
import dtv.pos.coupon.CouponResult;
import dtv.pos.customer.entitlement.EntitlementsHelper;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.ui.model.InfoTabHelper;
import dtv.pos.iframework.security.StationState;
import dtv.pos.pricing.AbstractCalculator;
import dtv.pos.pricing.PosPricingItemAdapter;
import dtv.pos.register.type.LineItemType;
import dtv.pricing2.Snapshot;
import dtv.util.CompositeObject;
import dtv.util.DateUtils;
import dtv.util.NumberUtils;
import dtv.util.ObjectUtils;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionDealLineItem;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PromoteDealsCalculator
    extends AbstractCalculator {

    private static final Logger _logger = LogManager.getLogger(PromoteDealsCalculator.class);

    @Inject
    private StationState _stationState;

    @Inject
    private PosPricingItemAdapter _pricingItemAdapter;

    @Inject
    private PromoteOfflineHelper promoteHelper_;

    @Inject
    private TransactionScope _transactionScope;

    @Inject
    protected Optional<InfoTabHelper> _tabHelper;

    /**
     * Kept across events on this instance and compared in isTransactionChanged; a failed engine
     * call sets _prevSnapShot to null, so the next event never matches and recalculates.
     */
    private Long _prevPartyId = null;
    private Snapshot _prevSnapShot = null;

    /**
     * Rebuilt from the transaction on every event by createItemsLists; never carried over between
     * events.
     */
    protected List<ISaleReturnLineItem> saleLines_ = null;
    protected List<IRetailTransactionDealLineItem> dealLines_ = null;
    protected Map<String, CouponResult> etlCouponList_ = null;

    @Override
    public IRetailTransactionLineItem[] handleLineItemEvent(IRetailTransactionLineItem[] argRtlTransLineItems) {
        // Disabled Promote or an empty event returns at once, leaving the item lists and stored
        // snapshot untouched.
        if (!promoteHelper_.getEnabled() || argRtlTransLineItems == null || argRtlTransLineItems.length == 0) {
            return argRtlTransLineItems;
        }

        // Only the first element's parent transaction is used; the whole transaction is
        // recalculated, not just the lines in the event.
        IRetailTransaction retailTrans = (IRetailTransaction) argRtlTransLineItems[0].getParentTransaction();
        createItemsLists(retailTrans);
        // On an unchanged transaction the existing modifiers are kept and only their amounts are
        // pushed back into the discounted unit prices.
        if (!isTransactionChanged(retailTrans)) {
            refreshActiveDeals();
            return argRtlTransLineItems;
        }

        // Voiding first means any deal the engine no longer returns disappears; getPriceModifier
        // and getDealLineItem revive voided objects that are still needed.
        clearActiveDeals();
        // With no eligible lines the deals are still cleared, but the engine is not called.
        if (saleLines_.isEmpty()) {
            _logger.debug("No item eligible for deals found");
        } else {
            try {
                DealCartImpl dealRequest = getRequestData(retailTrans);
                long dealStart = System.currentTimeMillis();
                DealCartResponseImpl dealResponse = PromoteOfflineManager.getInstance().applyDeals(dealRequest);
                _logger.debug("Promote deals calcuation {}ms", System.currentTimeMillis() - dealStart);

                if (Boolean.TRUE.equals(dealResponse.isSuccessful())) {
                    handleResponse(dealResponse, retailTrans);
                } else {
                    _logger.error("Offline Promote engine failed with error {}-{}",
                        dealResponse.getResponseCode(), dealResponse.getResponseMessage());
                    _prevSnapShot = null;
                }
            } catch (Exception ex) {
                _logger.error("Exception caught while calculating deals using offline Promote", ex);
                _prevSnapShot = null;
            }
        }

        // The coupons tab is flagged on every recalculation path, including empty carts and engine
        // failures, since coupon applied statuses may have changed.
        if (_tabHelper.isPresent()) {
            _tabHelper.get().setTabUpdated("TRANSACTION_COUPONS");
        }

        return argRtlTransLineItems;

    }

    /**
     * Voids every collected deal line, voids and zeroes each active DEAL or ENTITLEMENT modifier,
     * and resets APPLIED entitlement coupons to NOT_APPLIED, so that getPriceModifier marks only
     * the coupons the new response uses.
     */
    protected void clearActiveDeals() {
        // Clear all deal lines
        for (IRetailTransactionDealLineItem line : dealLines_) {
            line.setVoid(true);
        }

        // Clear all line level deals/entitlements
        for (ISaleReturnLineItem saleLine : saleLines_) {
            // Lines flagged to disallow deals keep their modifiers untouched here, matching
            // refreshActiveDeals.
            if (saleLine.getDisallowDealFlag()) {
                continue;
            }

            for (IRetailPriceModifier retailMod : saleLine.getRetailPriceModifiers()) {
                if (retailMod.getVoid()) {
                    continue;
                }

                if (!RetailPriceModifierReasonCode.DEAL.getName().equals(retailMod.getRetailPriceModifierReasonCode()) &&
                    !RetailPriceModifierReasonCode.ENTITLEMENT.getName().equals(retailMod.getRetailPriceModifierReasonCode())) {
                    continue;
                }

                retailMod.setVoid(true);

                // Clear price change
                retailMod.setAmount(NumberUtils.ZERO);
                retailMod.setPriceChangeAmount(NumberUtils.ZERO);
                retailMod.setExtendedAmount(NumberUtils.ZERO);
                retailMod.setDealAmount(NumberUtils.ZERO);
            }
        }

        // Clear entitlements status
        etlCouponList_.entrySet().stream()
            .filter(entry -> CouponAppliedStatus.APPLIED.equals(entry.getValue().getAppliedStatus()))
            .forEach(coupon -> coupon.getValue().setAppliedStatus(CouponAppliedStatus.NOT_APPLIED));
    }


    /**
     * Deal lines are collected whether or not they are priceable, so existing deal lines can be
     * reused; sale lines are kept only when the pricing adapter says they are priceable.
     */
    protected void createItemsLists(IRetailTransaction argRetailTrans) {
        saleLines_ = new ArrayList<>();
        dealLines_ = new ArrayList<>();
        for (IRetailTransactionLineItem lineItem : argRetailTrans.getRetailTransactionLineItems()) {
            if (lineItem instanceof IRetailTransactionDealLineItem) {
                dealLines_.add((IRetailTransactionDealLineItem) lineItem);
            } else if (lineItem instanceof ISaleReturnLineItem && isValidLine(lineItem)) {
                saleLines_.add((ISaleReturnLineItem) lineItem);
            }
        }

        Map<String, CouponResult> couponList = EntitlementsHelper.getEntitlementCoupons(argRetailTrans,
            _transactionScope);
        // A null coupon map becomes an empty one, so the later streams over etlCouponList_ never
        // need a null check.
        if (couponList == null) {
            etlCouponList_ = Collections.emptyMap();
        } else {
            // BLOCKED coupons are dropped here, so they are neither sent to the engine nor counted
            // in the snapshot.
            etlCouponList_ = couponList.entrySet().stream()
                .filter(entry -> !entry.getValue().getAppliedStatus().equals(CouponAppliedStatus.BLOCKED))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
        }
    }

    /**
     *
     * @param argFullDealId deal ID as coming from Targeted Deals
     * @return real deal ID
     */
    protected String getDealIdFromTargetedId(String argFullDealId) {
        // Takes the text between the first and second colon, or from the start when there is no
        // colon. Examples: "A:123:X" gives "123", "A:123" gives "123", "123" gives "123"; null or
        // empty input gives null.
        String dealId = null;
        if (argFullDealId != null && argFullDealId.length() > 0) {
            int start = argFullDealId.indexOf(':');
            if (start != -1) {
                start++;
            } else {
                start = 0;
            }

            int end = argFullDealId.indexOf(':', start);
            if (end == -1) {
                dealId = argFullDealId.substring(start);
            } else {
                dealId = argFullDealId.substring(start, end);
            }
        }

        return dealId;
    }

    /**
     * Reuses the deal line with the same deal ID, including one voided by clearActiveDeals, else
     * creates one. A new line is added to both dealLines_ and the transaction, so later rewards
     * for the same deal in the same response find it.
     */
    protected IRetailTransactionLineItem getDealLineItem(IRetailTransaction argRetailTrans, DealDescriptor argDeal) {
        IRetailTransactionDealLineItem dealLine = dealLines_.stream()
            .filter(d -> d.getDealId().equals(argDeal.getDealId()))
            .findFirst().orElse(null);

        if (dealLine == null) {
            dealLine = DataFactory.createObject(IRetailTransactionDealLineItem.class);
            dealLine.setBeginDateTimestamp(new Date());
            dealLine.setDealId(argDeal.getDealId());
            dealLine.setLineItemTypeCode(LineItemType.DEAL.getName());
            dealLine.setReasonCode(RetailPriceModifierReasonCode.DEAL.getName());
            dealLine.setAmount(BigDecimal.ZERO);
            dealLine.setTLogSequence(Integer.MIN_VALUE);
            dealLine.setEndDateTimestamp(new Date());

            dealLines_.add(dealLine);
            argRetailTrans.addRetailTransactionLineItem(dealLine);
        }

        // Un-voids unconditionally so a deal line voided earlier in this event comes back when the
        // deal still applies.
        dealLine.setVoid(false);

        return dealLine;
    }

    protected DealProductImpl getDealProduct(IItem argItem) {
        DealProductImpl pProd = new DealProductImpl();
        // The item ID is sent as both product code and SKU.
        pProd.setProductCode(argItem.getItemId());
        pProd.setSku(argItem.getItemId());
        return pProd;
    }

    /**
     * Finds the applied deal whose application sequence matches the pointer, returning null
     * (logged) when none does. An entitlement coupon for that deal switches the reason code to
     * ENTITLEMENT, marks the coupon APPLIED and puts its ID in the serial number.
     */
    protected IRetailPriceModifier getPriceModifier(IRetailTransaction argTransaction,
        ISaleReturnLineItem argSaleLine,
        DealPointer argDeal,
        List<DealDescriptor> argAppliedDeals,
        BigDecimal argDiscount) {
        DealDescriptor deal = argAppliedDeals.stream()
            .filter(d -> d.getApplicationSeq() == argDeal.getApplicationSeq())
            .findFirst().orElse(null);

        if (deal == null) {
            _logger.error("Deal application {} non found for line {}", argDeal.getApplicationSeq(), argSaleLine.getObjectId());
            return null;
        }

        boolean transactionDeal = isTransactionDeal(deal);
        boolean isNew = true;

        String couponCode;
        String reasonCode;
        CouponResult coupon = etlCouponList_.get(deal.getDealId());
        if (coupon != null) {
            coupon.setAppliedStatus(CouponAppliedStatus.APPLIED);
            couponCode = coupon.getCouponId();
            reasonCode = RetailPriceModifierReasonCode.ENTITLEMENT.getName();
        } else {
            couponCode = null;
            reasonCode = RetailPriceModifierReasonCode.DEAL.getName();
        }

        // Three cases: no modifier creates one; a voided one (from clearActiveDeals) is revived
        // and overwritten; an active one means the same deal already hit this line in this
        // response, so the discount is added. Example: rewards of 2.00 and 1.50 for one deal on
        // one line give 3.50.
        IRetailPriceModifier mod = argSaleLine.getRetailPriceModifierByTypeCode(reasonCode).stream()
            .filter(m -> m.getDealId().equals(deal.getDealId()))
            .findFirst()
            .orElse(null);
        if (mod == null) {
            mod = DataFactory.createObject(IRetailPriceModifier.class);
            mod.setDealId(deal.getDealId());
            mod.setRetailPriceModifierReasonCode(reasonCode);
            mod.setPriceChangeAmount(NumberUtils.ZERO);
            argSaleLine.addRetailPriceModifier(mod);
        } else if (mod.getVoid()) {
            mod.setVoid(false);
        } else {
            isNew = false;
        }

        if (isNew) {
            mod.setAmount(argDiscount);
            mod.setExtendedAmount(argDiscount);
        } else {
            mod.setAmount(mod.getAmount().add(argDiscount));
            mod.setExtendedAmount(mod.getExtendedAmount().add(argDiscount));
        }

        mod.setDescription(deal.getDealDescription());
        mod.setSerialNumber(couponCode);

        // A deal line is created or revived for every applied deal, but it is linked as the
        // modifier's reason line only for SUBTOTAL deals.
        IRetailTransactionLineItem dealLine = getDealLineItem(argTransaction, deal);

        if (transactionDeal) {
            mod.setReasonLineItem(dealLine);
        }

        return mod;
    }

    /**
     * Builds the engine cart: each non-blocked entitlement coupon becomes an award coupon,
     * customer segments, loyalty cards and targeted deal IDs are added when a customer is
     * attached, and each eligible sale line becomes a cart line. The subtotal is the sum of
     * undiscounted extended prices.
     */
    protected DealCartImpl getRequestData(IRetailTransaction argTransaction) {
        DealCartImpl result = new DealCartImpl();
        etlCouponList_.values().stream().forEach(d -> {
            DealAwardCouponImpl ac = new DealAwardCouponImpl();
            ac.setCouponCode(d.getCouponId());
            ac.setDealId(d.getDealId());
            result.addAwardCoupon(ac);
        });

        if (argTransaction.getCustomerParty() != null) {
            IParty xstoreCustomer = argTransaction.getCustomerParty();
            DealCustomerImpl reqCustomer = new DealCustomerImpl();
            reqCustomer.setCustomerId(xstoreCustomer.getCustomerId());
            reqCustomer.setEmailAddress(xstoreCustomer.getEmailAddress());
            xstoreCustomer.getSegments().stream().forEach(l -> reqCustomer.addSegment(l.getSegmentId()));
            // Targeted deal IDs go through getDealIdFromTargetedId, so the engine gets the bare
            // deal ID as a key code.
            xstoreCustomer.getTargetedDeals().stream()
                .forEach(l -> result.addKeyCode(getDealIdFromTargetedId(l.getDealId())));
            xstoreCustomer.getLoyaltyCards().stream().forEach(l -> reqCustomer.addLoyaltyId(l.getCardNumber()));
            reqCustomer.setLoyaltyMember(!xstoreCustomer.getLoyaltyCards().isEmpty());

            result.setCustomer(reqCustomer);
        }

        BigDecimal subTotal = BigDecimal.ZERO;
        for (ISaleReturnLineItem saleLine : saleLines_) {
            DealCartLineImpl cartLine = new DealCartLineImpl();
            cartLine.setProduct(getDealProduct(saleLine.getItem()));
            // The line item sequence is the key handleResponse uses to match response lines back
            // to sale lines.
            cartLine.setLineSeq(saleLine.getLineItemSequence());
            // intValue truncates, so a quantity of 2.5 is sent as 2, while the extended price
            // below uses the full quantity: 2.5 x 4.00 = 10.00.
            cartLine.setQuantity(saleLine.getQuantity().intValue());
            cartLine.setUnitPrice(saleLine.getUnitPrice());
            cartLine.setNonDiscountable(saleLine.getDisallowDealFlag());
            // A line counts as on a registry whenever the GIFT_REGISTRY_ID property is present,
            // whatever its value.
            cartLine.setOnRegistry(saleLine.getStringProperty("GIFT_REGISTRY_ID") != null);
            cartLine.setExtendedPrice(saleLine.getUnitPrice().multiply(saleLine.getQuantity()));

            subTotal = subTotal.add(cartLine.getExtendedPrice());

            result.addCartLine(cartLine);
        }

        result.setDateTime(DateUtils.add(DateUtils.clearTime(_stationState.getCurrentBusinessDate()), new Date()));
        result.setStoreId(String.valueOf(argTransaction.getRetailLocationId()));
        result.setSubtotal(subTotal);

        // JSON marshalling runs only when trace logging is on, so the cost is not paid otherwise.
        if (_logger.isTraceEnabled()) {
            _logger.trace("Sending to Promote:\n{}", promoteHelper_.marshalJson(result));
        }

        return result;
    }

    /**
     * Apply response
     */
    protected void handleResponse(DealCartResponseImpl argResponse, IRetailTransaction argTransaction) {
        // For each sale line, the response line with the same sequence is found; sale lines the
        // engine did not return are skipped. Qualifier pointers get zero-amount modifiers, and
        // each discount reward gets a rounded modifier that also lowers the line's deal unit
        // price. Every modifier is registered with the prorater for its application sequence, so
        // each deal application is split separately.
        Map<Integer, PromoteProrateHelper> proraterMap = new HashMap<>();
        List<DealDescriptor> appliedDeals = argResponse.getCart().getAppliedDeals();
        List<DealCartLine> cartLines = argResponse.getCart().getCartLines();
        // The scale is the currency's fraction digits; with 2 and HALF_UP an amount off of 1.235
        // becomes 1.24.
        int scale = getCurrency().getDefaultFractionDigits();
        RoundingMode roundingMode = ConfigurationMgr.getLocalCurrencyRoundingMode();

        if(_logger.isTraceEnabled()) {
            _logger.trace("Received from Promote:\n{}", promoteHelper_.marshalJson(argResponse));
        }

        for (ISaleReturnLineItem saleLine : saleLines_) {
            // Find a matching cart line for this transaction line
            DealCartLine cartLine = cartLines.stream()
                .filter(cl -> cl.getLineSeq().equals(saleLine.getLineItemSequence()))
                .findFirst()
                .orElse(null);
            if (cartLine == null) {
                continue;
            }

            if (cartLine.getAppliedQualifiers() != null) {
                for (DealPointer dealPointer : cartLine.getAppliedQualifiers()) {
                    IRetailPriceModifier mod = getPriceModifier(argTransaction, saleLine, dealPointer, appliedDeals,
                        NumberUtils.ZERO);
                    PromoteProrateHelper prorater = proraterMap.computeIfAbsent(dealPointer.getApplicationSeq(), v -> new PromoteProrateHelper());
                    // Qualifier lines join the deal's line total but add nothing to its discount,
                    // which makes calculateDealAmount prorate.
                    prorater.addModifier(cartLine.getExtendedPrice(), mod, true);
                }
            }

            if (cartLine.getDiscountRewards() != null) {
                for (LineDiscountReward lineDeal : cartLine.getDiscountRewards()) {
                    BigDecimal discount = round(lineDeal.getAmountOff(), scale, roundingMode);
                    IRetailPriceModifier mod = getPriceModifier(argTransaction, saleLine, lineDeal.getDealPointer(),
                        appliedDeals, discount);

                    PromoteProrateHelper prorater = proraterMap.computeIfAbsent(
                        lineDeal.getDealPointer().getApplicationSeq(),
                        v -> new PromoteProrateHelper());
                    prorater.addModifier(cartLine.getExtendedPrice(), mod, false);

                    updateSaleLine(saleLine, discount);
                }

            }
        }

        // Prorating waits until every line is processed because each share depends on the totals
        // across all of a deal's lines.
        for (PromoteProrateHelper ph : proraterMap.values()) {
            ph.calculateDealAmount(scale, roundingMode);
        }

    }

    /**
     * Compares item IDs, unit prices, quantities, entitlement deal IDs and the customer party ID
     * with the previous call. When they differ the new values are stored, so a second call with
     * the same transaction returns false. Must run after createItemsLists.
     */
    protected boolean isTransactionChanged(IRetailTransaction argRetailTrans) {
        Snapshot snapshot = new Snapshot();
        Long partyId = argRetailTrans.getCustomerParty() != null ?
            argRetailTrans.getCustomerParty().getPartyId() : null;

        for (ISaleReturnLineItem lineItem : saleLines_) {
            snapshot.items.add(new Snapshot.SItem(lineItem.getItemId(), lineItem.getUnitPrice(), lineItem.getQuantity(), lineItem, null));
        }
        etlCouponList_.entrySet().stream()
            .forEach(entry ->
                snapshot.getDeals().add(new Snapshot.Deal(entry.getValue().getDealId())));

        if (ObjectUtils.equivalent(partyId, _prevPartyId) && snapshot.equals(_prevSnapShot)) {
            return false;
        }
        _prevPartyId = partyId;
        _prevSnapShot = snapshot;
        return true;

    }

    protected boolean isTransactionDeal(DealDescriptor argDeal) {
        if (argDeal == null) {
            return false;
        }

        // Only deals of type SUBTOTAL count as transaction deals; a null deal is not one.
        return "SUBTOTAL".equals(argDeal.getDealType());
    }

    protected boolean isValidLine(IRetailTransactionLineItem argLineItem) {
        return _pricingItemAdapter.isPriceable(argLineItem);
    }

    /**
     * Uses the same line and reason code filter as clearActiveDeals, but re-applies amounts
     * instead of voiding them.
     */
    protected void refreshActiveDeals() {
        // Reapply all active line level deals/entitlements
        for (ISaleReturnLineItem saleLine : saleLines_) {
            if (saleLine.getDisallowDealFlag()) {
                continue;
            }

            for (IRetailPriceModifier retailMod : saleLine.getRetailPriceModifiers()) {
                if (retailMod.getVoid()) {
                    continue;
                }

                if (!RetailPriceModifierReasonCode.DEAL.getName().equals(retailMod.getRetailPriceModifierReasonCode()) &&
                    !RetailPriceModifierReasonCode.ENTITLEMENT.getName().equals(retailMod.getRetailPriceModifierReasonCode())) {
                    continue;
                }

                // Reapplies each stored amount. When a line has several modifiers, each lowers the
                // price that the one before left (see updateSaleLine).
                updateSaleLine(saleLine, retailMod.getAmount());
            }
        }
    }

    /**
     * A null amount rounds to zero, so a reward without an amount off applies no discount.
     */
    protected BigDecimal round(BigDecimal argAmount, int argScale, RoundingMode argRoundingMode) {
        if (argAmount != null) {
            return argAmount.setScale(argScale, argRoundingMode);
        }
        return BigDecimal.ZERO;
    }

    protected void updateSaleLine(ISaleReturnLineItem argSaleLine, BigDecimal argDiscount) {
        // Example: unit price 10.00, quantity 3, discount 5.00 gives 5/3 = 1.666667, so the
        // discounted price is 8.333333. A zero quantity makes the divide throw. The discounted
        // price becomes the line's unit price too, so the next call starts from it and the
        // discounts of several deals add up.
        BigDecimal unitPrice = argSaleLine.getUnitPrice().subtract(argDiscount.divide(argSaleLine.getQuantity(), 6, RoundingMode.HALF_UP));
        // A negative result is clamped to zero only for sale lines; return lines keep a negative
        // price.
        argSaleLine.setDiscountsDealsUnitPrice(!argSaleLine.getReturn() && NumberUtils.isNegative(unitPrice) ? NumberUtils.ZERO : unitPrice);
    }

    /**
     * Collects the modifiers of one deal application together with the extended price of each line
     * they sit on.
     */
    protected class PromoteProrateHelper {

        /**
         * Set once any qualifier line is added; it switches calculateDealAmount from copying
         * amounts to prorating.
         */
        private boolean hasQualifiers_ = false;
        /**
         * Sums only reward modifier amounts, while linesTotal_ sums the extended price of every
         * added entry, qualifiers included.
         */
        private BigDecimal discountTotal_ = NumberUtils.ZERO;
        private BigDecimal linesTotal_ = NumberUtils.ZERO;
        private List<CompositeObject.TwoPiece<BigDecimal, IRetailPriceModifier>> modifiers_;

        public void addModifier(BigDecimal argLineTotal, IRetailPriceModifier argModifier, boolean argIsQualifier) {
            if (modifiers_ == null) {
                modifiers_ = new ArrayList<>();
            }

            modifiers_.add(CompositeObject.make(argLineTotal, argModifier));
            linesTotal_ = linesTotal_.add(argLineTotal);
            if (argIsQualifier) {
                hasQualifiers_ = true;
            } else {
                discountTotal_ = discountTotal_.add(argModifier.getAmount());
            }
        }

        /**
         * Without qualifiers each modifier's deal amount is its own amount. With qualifiers the
         * deal's total discount is spread over all entries, qualifier lines included, in
         * proportion to line totals. A zero linesTotal_ makes the divide throw.
         */
        public void calculateDealAmount(int argScale, RoundingMode argRoundingMode) {
            if (!hasQualifiers_) {
                for (CompositeObject.TwoPiece<BigDecimal, IRetailPriceModifier> entry : modifiers_) {
                    entry.b().setDealAmount(entry.b().getAmount());
                }
                return;
            }

            // Sorting ascending by line total puts the largest line last, so it absorbs the
            // rounding remainder.
            Collections.sort(modifiers_,
                new Comparator<CompositeObject.TwoPiece<BigDecimal, IRetailPriceModifier>>() {
                    @Override
                    public int compare(CompositeObject.TwoPiece<BigDecimal, IRetailPriceModifier> d1,
                        CompositeObject.TwoPiece<BigDecimal, IRetailPriceModifier> d2) {
                        return d1.a().compareTo(d2.a());
                    }
                });

            // Counts from 1 so the comparison with the list size identifies the last entry.
            int pos = 1;
            BigDecimal remaining = discountTotal_;
            for (CompositeObject.TwoPiece<BigDecimal, IRetailPriceModifier> entry : modifiers_) {
                if (pos  == modifiers_.size()) {
                    // Last item gets the remaining discount
                    entry.b().setDealAmount(remaining);
                } else {
                    // prorate discount
                    BigDecimal prorate = entry.a().multiply(discountTotal_);
                    prorate = prorate.divide(linesTotal_, argScale, argRoundingMode);
                    entry.b().setDealAmount(prorate);

                    remaining = remaining.subtract(prorate);
                }
                pos++;
            }
        }

    }
}
