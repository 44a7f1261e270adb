package dtv.pos.pricing;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.coupon.CouponUtil;
import dtv.pos.framework.ui.model.InfoTabHelper;
import dtv.pos.register.type.LineItemType;
import dtv.pricing2.Item;
import dtv.pricing2.ItemFields;
import dtv.pricing2.PricingDeal;
import dtv.pricing2.Result;
import dtv.pricing2.ResultAppPredication;
import dtv.pricing2.ResultApplication;
import dtv.pricing2.engine.UomSplittingEngine;
import dtv.util.NumberUtils;
import dtv.util.ObjectUtils;
import dtv.util.StringUtils;
import dtv.xst.dao.trl.ICouponLineItem;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransactionDealLineItem;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.IRetailTransactionLineItemProperty;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.dao.trl.RetailTransactionLineItemPropertyId;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.pricing.XSTPricingDescriptor;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 *  Base class for deal calculation. This includes logic to determine if a result consists of a transaction deal that should not be associated with
 *  any particular item and handles the specific logic to add line item modifiers to sale return line items
 */
public abstract class AbstractDealCalculator extends AbstractCalculator {

    private static final Logger _logger = LogManager.getLogger(AbstractDealCalculator.class);
    /**
     * Evaluated once at class load, so later log-level changes do not affect this check.
     */
    private static final boolean _debugLogging = _logger.isDebugEnabled();
    /**
     * Used to separate the id from the value within the coalesced property
     */
    public static final String ID_DELIMITER = "|||";
    /**
     * Used to separate each discount value within the coalesced property
     */
    public static final String VALUE_DELIMITER = ":";
    /**
     * The prefix used for unit deal discount properties
     */
    public static final String PROPERTY_PREFIX = "UNIT_DEAL_DISCOUNTS_";
    /**
     * Upper bound on characters per stored property value, including the deal-id prefix.
     */
    protected static final int MAX_VALUE_LENGTH = 4000;

    @Inject private Optional<InfoTabHelper> _tabHelper;
    @Inject private SysConfigAccessor _sysConfig;
    @Inject @Named("dealEngineItemUom") private UomSplittingEngine _uomSplittingEngine;

    protected IRetailTransactionLineItem addDealLineItem(ResultApplication argResult, IPosTransaction argTrans) {
        String dealId = argResult.getDeal().getId();
        IRetailTransactionDealLineItem line = null;
        boolean newLine = true;
        // No break, so if several deal lines share the id, the last one wins. A matching line is
        // un-voided and reused instead of adding a duplicate.
        for (IRetailTransactionDealLineItem item : argTrans.getLineItems(IRetailTransactionDealLineItem.class)) {
            if (item.getDealId().equals(dealId)) {
                item.setVoid(false);
                newLine = false;
                line = item;
            }
        }
        if (line == null) {
            line = DataFactory.createObject(IRetailTransactionDealLineItem.class);
            line.setDealId(dealId);
            line.setLineItemTypeCode(LineItemType.DEAL.getName());
            line.setReasonCode(((XSTPricingDescriptor) argResult.getDeal().getNativeDeal()).getReason().getName());
        }
        // The amount is overwritten rather than accumulated on every pass.
        line.setAmount(argResult.getTransactionAmount());
        if (newLine) {
            argTrans.addRetailTransactionLineItem(line);
        }
        return line;
    }

    /**
     * Creates and then attaches an {@linkplain IRetailTransactionLineItemProperty} to an item's list of properties using the property name.
     * <p>
     * The new property has the same {@linkplain RetailTransactionLineItemPropertyId} attributes as the provided line item.
     *
     * @param argLineItem the line item to create the property for
     * @param argPropertyName the property name
     * @return the new property
     */
    protected IRetailTransactionLineItemProperty createProperty(ISaleReturnLineItem argLineItem, String argPropertyName) {
        RetailTransactionLineItemPropertyId id = new RetailTransactionLineItemPropertyId();
        id.setOrganizationId(argLineItem.getOrganizationId());
        id.setRetailLocationId(argLineItem.getRetailLocationId());
        id.setWorkstationId(argLineItem.getWorkstationId());
        id.setBusinessDate(argLineItem.getBusinessDate());
        id.setTransactionSequence(argLineItem.getTransactionSequence());
        id.setRetailTransactionLineItemSequence(argLineItem.getRetailTransactionLineItemSequence());
        id.setPropertyCode(argPropertyName);
        IRetailTransactionLineItemProperty prop =
                DataFactory.createObject(id, IRetailTransactionLineItemProperty.class);
        argLineItem.addRetailTransactionLineItemProperty(prop);
        return prop;
    }

    /**
     * Taking an input of {@linkplain ResultApplication}, extracts the associated predications and properly adjusts and splits the result amounts based
     * on configuration
     *
     * @param argApplication the result application
     * @return a list of {@linkplain DealRoundingElement} that contain the adjusted amounts
     */
    protected List<DealRoundingElement> getRoundedPredications(ResultApplication argApplication) {
        List<DealRoundingElement> result = argApplication.getCauses().stream()
                .map(p -> new DealRoundingElement(p))
                .collect(Collectors.toList());

        // Rounding runs only when the configured-scale flag is on and fewer than two causes carry
        // a non-zero discount. Otherwise the brokered and deal amounts pass through unchanged, and
        // the line amount stays null.
        if (_sysConfig.getDealsUseConfiguredScale() && isDealApplicableToRounding(argApplication)) {
            int scale = _sysConfig.getDealsDiscountPrecision();
            RoundingMode roundingMode = _sysConfig.getDealsDiscountsRoundingMode();
            BigDecimal totalDiscount = BigDecimal.ZERO;
            BigDecimal totalDealAmt = BigDecimal.ZERO;
            BigDecimal totalSaleAmt = BigDecimal.ZERO;

            // Round each line item and get total corrected amount
            for (DealRoundingElement dre : result) {
                ISaleReturnLineItem saleLine = (ISaleReturnLineItem) dre.getLineItem().getNativeItem();
                dre.setAmountBrokered(dre.getAmountBrokered().setScale(scale, roundingMode));
                // The line amount is unit price times quantity. It is set only on this path and is
                // the weight used for proration below.
                dre.setLineAmount(saleLine.getUnitPrice().multiply(saleLine.getQuantity()));
                totalDiscount = totalDiscount.add(dre.getAmountBrokered());
                totalDealAmt = totalDealAmt.add(dre.getDealAmount());
                totalSaleAmt = totalSaleAmt.add(dre.getLineAmount());

            }

            if (totalDealAmt.compareTo(totalDiscount) != 0) {
                if (result.size() == 1) {
                    result.get(0).setDealAmount(totalDiscount);
                } else {
                    // Sort the list
                    Collections.sort(result, Comparator.comparing(DealRoundingElement::getLineAmount));

                    int pos = 1;
                    // Prorated shares use the currency's default fraction digits and the local
                    // currency rounding mode, not the configured deal precision used for the
                    // brokered amounts above.
                    scale = getCurrency().getDefaultFractionDigits();
                    roundingMode = ConfigurationMgr.getLocalCurrencyRoundingMode();

                    BigDecimal remaining = totalDiscount;

                    for (DealRoundingElement dre : result) {
                        if (pos == result.size()) {
                            dre.setDealAmount(remaining);
                        } else {
                            BigDecimal prorate = dre.getLineAmount().multiply(totalDiscount);
                            // Proration example with HALF_UP at two digits: line amounts 10, 20
                            // and 30 (total 60) sharing a 10.00 discount give 10*10/60 = 1.67 and
                            // 20*10/60 = 3.33. The last line takes the remainder, 10.00 - 1.67 -
                            // 3.33 = 5.00.
                            prorate = prorate.divide(totalSaleAmt, scale, roundingMode);
                            dre.setDealAmount(prorate);
                            remaining = remaining.subtract(prorate);
                        }
                        pos++;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Processes a {@linkplain ResultApplication} and its list of {@linkplain DealRoundingElement} appropriately depending on the type of deal (non-
     * transaction and transaction) in form of line item data
     *
     * @param argResult The result application containing deal information
     * @param argElements The rounded {@linkplain DealRoundingElement} applications
     * @param argTransaction the transaction to apply the deal discounts/property changes to
     */
    protected void handleDealResult(ResultApplication argResult, List<DealRoundingElement> argElements, IPosTransaction argTransaction) {
        PricingDeal deal = argResult.getDeal();
        // Skip deferred deals
        if (!deal.getDeferred()) {
            boolean transDeal = isTransactionDeal(argResult);
            IRetailTransactionLineItem dealLine = addDealLineItem(argResult, argTransaction);
            if (!transDeal) {
                // Marks the deal line of an item-level deal with Integer.MIN_VALUE as its TLog
                // sequence.
                dealLine.setTLogSequence(Integer.MIN_VALUE);
            }

            for (ICouponLineItem coupon : argTransaction.getLineItems(ICouponLineItem.class)) {
                if (coupon.getVoid()) {
                    continue;
                }

                String couponTrigger = CouponUtil.makeCouponDealTrigger(coupon);

                // Compare trigger string on COUPON line to the ones on the deal
                for (String dealTrigger : deal.getTriggers()) {
                    // Triggers are matched case-insensitively. If several non-void coupons match,
                    // the last one's id stays on the deal line.
                    if (couponTrigger.equalsIgnoreCase(dealTrigger)) {
                        // Attach the coupon id to the dealLine when it is the same as deal trigger
                        dealLine.setStringProperty("COUPON_ID", coupon.getCouponId());
                        break;
                    }
                }
            }

            // This must run after COUPON_ID is set above, because modifyLineItem reads that
            // property to fill the modifier serial number.
            for (DealRoundingElement p : argElements) {
                modifyLineItem(deal, p, dealLine, transDeal);
                if (_debugLogging) {
                    _logger.debug("Deal added for amount: {}", p.getAmountBrokered());
                }
            }
        }
    }

    /**
     * Takes a pricing {@linkplain Result} and splits/creates/updates sale return line item modifiers to match the deal results.
     * <p>
     * If {@code ConfigurationMgr.getProRatedDiscountReturnsDisabled()} is true, line items that are eligible for splitting will store the discount
     * amount at the unit level. Each deal will have a coalesced property ({@value #PROPERTY_PREFIX} with a five digit number appended) containing the
     * unique deal id prepended value, and the discount amount per unit split by {@value #VALUE_DELIMITER}.
     * <p>
     * i.e. <pre>
     * _deal0 -> qty 5 -> discounts = 0:0:1.5:0:0
     *        -> qty 4 -> discounts = 2:1.5:0:1:1
     *
     * Resulting in the following property entries:
     * UNIT_DEAL_DISCOUNTS_00000 -> _deal0|||0:0:1.5:0:0
     * UNIT_DEAL_DISCOUNTS_00001 -> _deal1|||2:1.5:0:1:1
     * </pre>
     *
     * If the coalesced property has length greater than {@value #MAX_VALUE_LENGTH}, it will create a new property for excess
     * discounts using the methodology as described above
     *
     * @param argResult the result containing deal information
     * @param argTransaction the transaction to apply the deal discounts/property changes to
     */
    protected void handleResult(Result argResult, IPosTransaction argTransaction) {
        if (ConfigurationMgr.getProRatedDiscountReturnsDisabled()) {
            Map<ISaleReturnLineItem, Map<String, List<BigDecimal>>> lineItemDiscounts = new HashMap<>();
            for (ResultApplication app : argResult.getDealResults()) {
                List<DealRoundingElement> causes = getRoundedPredications(app);
                // Sorted largest discount first. The same sorted list is then passed to
                // handleDealResult, so modifiers are updated in that order.
                Collections.sort(causes, Comparator.comparing(DealRoundingElement::getAmountBrokered).reversed());
                String dealId = app.getDeal().getId();
                for (DealRoundingElement cause : causes) {
                    Item dealItem = cause.getLineItem();
                    // Only items the UOM splitting engine accepts get per-unit entries; the others
                    // still get modifiers through handleDealResult.
                    if (!_uomSplittingEngine.shouldSplit(dealItem)) {
                        continue;
                    }
                    ISaleReturnLineItem lineItem = (ISaleReturnLineItem) dealItem.getNativeItem();
                    int iQty = NumberUtils.safeIntExact(lineItem.getQuantity(), 1);
                    int pos = ObjectUtils.coalesce((Integer) dealItem.getField(ItemFields.UNIT_SEQ_NUMBER.name()), 0);
                    BigDecimal discount = cause.getAmountBrokered();
                    // One list of zeros per line and deal, sized to the line quantity. Several
                    // causes landing on the same unit add up in that slot. The unit sequence must
                    // be below the quantity or the set fails.
                    List<BigDecimal> unitDiscounts = lineItemDiscounts.computeIfAbsent(lineItem, k -> new HashMap<>())
                                                                         .computeIfAbsent(dealId, k -> new ArrayList<>(Collections.nCopies(iQty, BigDecimal.ZERO)));
                    unitDiscounts.set(pos, unitDiscounts.get(pos).add(discount));
                }
                handleDealResult(app, causes, argTransaction);
            }
            lineItemDiscounts.forEach((lineItem, discountsByDealUnit) -> {
                // Passing -1 as the fallback means a quantity that cannot be read as an int skips
                // serialization, the same as a quantity of 1.
                int iQty = NumberUtils.safeIntExact(lineItem.getQuantity(),-1);
                if (iQty > 1) {
                    discountsByDealUnit.forEach((dealKey, discountsByUnit) -> {
                        String fullDiscountString = discountsByUnit.stream().map(BigDecimal::toString).collect(Collectors.joining(VALUE_DELIMITER));
                        String valuePrefix = dealKey + ID_DELIMITER;
                        int maxLength = MAX_VALUE_LENGTH - valuePrefix.length();
                        int propertyCount = 0;
                        // Each chunk repeats the deal-id prefix and stays within MAX_VALUE_LENGTH
                        // in total. A chunk may end in the middle of a number, so a reader must
                        // join a deal's chunks in property-name order before splitting on
                        // VALUE_DELIMITER.
                        for (String serializedPart : splitBySize(fullDiscountString, maxLength)) {
                            String propertyName;
                            // The counter restarts at 0 for every deal. Names already on the line,
                            // from earlier deals or earlier pricing runs, are skipped so no
                            // existing property is overwritten.
                            do {
                                propertyName = PROPERTY_PREFIX + StringUtils.leftPadZeros(propertyCount++, 5);
                            } while (lineItem.getProperty(propertyName) != null);
                            createProperty(lineItem, propertyName).setStringValue(valuePrefix + serializedPart);
                        }
                    });
                }
            });
        } else {
            for (ResultApplication app : argResult.getDealResults()) {
                handleDealResult(app, getRoundedPredications(app), argTransaction);
            }
        }
    }

    /**
     * Determines whether a deal result application is eligible for discount rounding.
     * <p>
     * An application is eligible when fewer than two of its predications have a non-zero brokered amount.
     *
     * @param argApplication the application to evaluate
     * @return true to allow rounding, false otherwise
     */
    protected boolean isDealApplicableToRounding(ResultApplication argApplication) {
        // Example: causes with brokered amounts 0, 2.50 and 0 count one non-zero, so rounding is
        // allowed; 1 and 2 would not be.
        return argApplication.getCauses().stream().filter(e -> BigDecimal.ZERO.compareTo(e.getAmountBrokered()) != 0).count() < 2;
    }

    /**
     * Determines whether a deal result application is for a full transaction deal or not. By default this is based on whether a transaction amount is
     * present, but can be overridden
     *
     * @param argResult the application to evaluate
     * @return true if it is a transaction app, false otherwise
     */
    protected boolean isTransactionDeal(ResultApplication argResult) {
        // Null and zero both mean an item-level deal.
        return !NumberUtils.isZeroOrNull(argResult.getTransactionAmount());
    }

    /**
     * Creates or updates a {@link IRetailPriceModifier} for the given pricing deal, adds a new one to the sale line item, and populates the fields of
     * the modifier based on the contents of both of the input parameters
     *
     * @param argDeal The pricing deal to create the modifier for
     * @param argPred The predication detailing the discount modifying the line item
     * @param argDealLine The associated {@linkplain IRetailTransactionDealLineItem}
     * @param argIsTransDeal A flag denoting whether the deal is a transaction level deal
     */
    protected void modifyLineItem(PricingDeal argDeal, DealRoundingElement argPred, IRetailTransactionLineItem argDealLine, boolean argIsTransDeal) {
        XSTPricingDescriptor deal = (XSTPricingDescriptor) argDeal.getNativeDeal();
        IRetailPriceModifier mod = null;
        boolean newMod = true;
        ISaleReturnLineItem saleLine = (ISaleReturnLineItem) argPred.getLineItem().getNativeItem();

        // Check to see if modifier already exists
        for (IRetailPriceModifier cMod : saleLine.getRetailPriceModifierByTypeCode(deal.getReason().getName())) {
            if (cMod.getDealId().equals(deal.getDealId())) {
                mod = cMod;
                if (mod.getVoid()) {
                    // A voided modifier holds amounts from an earlier pricing pass; start it from zero.
                    mod.setAmount(NumberUtils.ZERO);
                    mod.setExtendedAmount(NumberUtils.ZERO);
                    mod.setDealAmount(NumberUtils.ZERO);
                }
                mod.setVoid(false);
                newMod = false;
            }
        }

        // Create new instance
        if (newMod) {
            mod = DataFactory.createObject(IRetailPriceModifier.class);
            mod.setDealId(deal.getDealId());
        }
        mod.setTaxabilityCode(deal.getTaxabilityCode());
        mod.setRetailPriceModifierReasonCode(deal.getReason().getName());
        // Returns store negated amounts.
        BigDecimal amount = saleLine.getReturn() ? argPred.getAmountBrokered().negate() : argPred.getAmountBrokered();
        BigDecimal dealAmt = saleLine.getReturn() ? argPred.getDealAmount().negate() : argPred.getDealAmount();

        // The display-proportion setting decides whether amount and extended amount carry the
        // prorated deal amount or the brokered amount.
        BigDecimal baseAmount = ConfigurationMgr.getDisplayProportionDealAmt() ? dealAmt : amount;
        // Amounts add onto the existing modifier, with null counted as zero, so several causes for
        // the same line and deal sum into one modifier.
        mod.setAmount(NumberUtils.nonNull(mod.getAmount()).add(baseAmount));
        mod.setExtendedAmount(NumberUtils.nonNull(mod.getExtendedAmount()).add(baseAmount));
        mod.setDealAmount(NumberUtils.nonNull(mod.getDealAmount()).add(dealAmt));
        mod.setPriceChangeAmount(deal.getReason().isOverride() ? saleLine.getUnitPrice() : NumberUtils.ZERO);
        mod.setNotes(deal.getDescription());
        mod.setDescription(deal.getDescription());

        if (argIsTransDeal) {
            mod.setReasonLineItem(argDealLine);
        }

        // Set the serial number if the application contained an associated coupon
        String couponId = argDealLine.getStringProperty("COUPON_ID");
        if (couponId != null) {
            mod.setSerialNumber(couponId);
        }

        // Add the new modifier to the line
        if (newMod) {
            saleLine.addRetailPriceModifier(mod);

            if (_tabHelper.isPresent()) {
                // Count voided deal modifiers that carry a coupon serial number
                long voidedDealCouponMods = saleLine.getRetailPriceModifiers().stream().filter(p -> p.getVoid())
                    .filter(p -> RetailPriceModifierReasonCode.DEAL.matches(p.getRetailPriceModifierReasonCode()))
                    .filter(p -> p.getSerialNumber() != null).count();

                // Reached only for a new modifier. The coupons tab is flagged when it carries a
                // coupon serial, or when it carries none but the line has voided deal modifiers
                // with serials.
                if ((newMod && mod.getSerialNumber() != null) || (mod.getSerialNumber() == null && voidedDealCouponMods > 0)) {
                    _tabHelper.get().setTabUpdated("TRANSACTION_COUPONS");
                }
            }
        }

        // Example: unit price 10, quantity 3, base amount 5 gives 5/3 = 1.666667 and a result of
        // 8.333333. Only this cause's amount is subtracted, not the modifier's running total.
        BigDecimal unitPrice = saleLine.getUnitPrice().subtract(baseAmount.divide(saleLine.getQuantity(), 6, RoundingMode.HALF_UP));
        // A negative result is clamped to zero for sales; returns keep it.
        saleLine.setDiscountsDealsUnitPrice(!saleLine.getReturn() && NumberUtils.isNegative(unitPrice) ? NumberUtils.ZERO : unitPrice);
    }


    /**
     * Lazily yields consecutive substrings of argLength characters, with the last possibly
     * shorter. An empty string yields nothing, and each iterator() call restarts from the
     * beginning. argLength must be positive.
     */
    private Iterable<String> splitBySize(String argString, int argLength) {
        return () -> new Iterator<String>() {
            private int _index = 0;
            private final int _length = argString.length();

            @Override
            public boolean hasNext() {
                return _index < _length;
            }

            @Override
            public String next() {
                int endIndex = Integer.min(_index + argLength, _length);
                String v = argString.substring(_index, endIndex);
                _index = endIndex;
                return v;
            }
        };
    }

    /**
     * Internal class for holding the values of a predication: the brokered discount amount, the deal amount, the line amount and the line item
     */
    protected class DealRoundingElement {

        private BigDecimal amount_;
        private BigDecimal dealAmount_;
        private BigDecimal lineAmount_;
        private Item lineItem_;

        /**
         * Creates an instance of {@linkplain DealRoundingElement} with the provided parameters
         *
         * @param argPredication the predication
         */
        public DealRoundingElement(ResultAppPredication argPredication) {
            amount_ = argPredication.getAmountBrokered();
            dealAmount_ = argPredication.getDealAmount();
            lineItem_ = argPredication.getLineItem();
        }

        /**
         * Gets the amountBrokered
         *
         * @return the amountBrokered
         */
        public BigDecimal getAmountBrokered() {
            return amount_;
        }

        /**
         * Gets the dealAmount
         *
         * @return the dealAmount
         */
        public BigDecimal getDealAmount() {
            return dealAmount_;
        }

        /**
         * Gets the lineAmount
         *
         * @return the lineAmount
         */
        public BigDecimal getLineAmount() {
            return lineAmount_;
        }

        /**
         * Gets the lineItem
         *
         * @return the lineItem
         */
        public Item getLineItem() {
            return lineItem_;
        }

        /**
         * Sets the amountBrokered
         *
         * @param argAmount the amountBrokered
         */
        public void setAmountBrokered(BigDecimal argAmount) {
            amount_ = argAmount;
        }

        /**
         * Sets the dealAmount
         *
         * @param argDealAmount the dealAmount
         */
        public void setDealAmount(BigDecimal argDealAmount) {
            dealAmount_ = argDealAmount;
        }

        /**
         * Sets the lineAmount
         *
         * @param argLineAmount the lineAmount
         */
        public void setLineAmount(BigDecimal argLineAmount) {
            lineAmount_ = argLineAmount;
        }

        @Override
        public String toString() {
            return "DealRoundingElement [amount=" + amount_ + ", dealAmount=" + dealAmount_ + ", lineAmount=" + lineAmount_ + ", line"
                    + lineItem_.getId() + "]";
        }
    }

}
