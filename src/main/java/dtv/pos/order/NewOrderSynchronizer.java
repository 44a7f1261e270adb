/*
 * Keeps the tax and total fields of each current order in line with the sale line items that
 * shadow its lines, fees and payments, running as a pricing calculator whenever line items change.
 * Orders in NEW status have their line details, fees, fee modifiers, subtotal, tax, total and
 * balance due rebuilt from the shadowed sale items. Any other status is handled as a pickup:
 * fulfilled details are compared with their sale lines, and order totals and the pickup payment
 * are recomputed only when some tax differed. Under PER_ITEM shipping configuration the shipping
 * fee's sale line tax is then pinned to the fulfilled details' shipping fee tax.
 */
package dtv.pos.order;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.pricing.AbstractCalculator;
import dtv.pos.register.tax.ITaxStrategy;
import dtv.pos.register.tax.TaxStrategyFactory;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.dao.loc.IRetailLocation;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.xom.IFeeModifier;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderFee;
import dtv.xst.dao.xom.IOrderLine;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.dao.xom.IOrderPayment;
import dtv.xst.daocommon.LocaleInfo;
import dtv.xst.xom.impl.order.FeeType;
import dtv.xst.xom.impl.order.OrderLineStatus;
import dtv.xst.xom.impl.order.OrderUtils;
import dtv.xst.xom.impl.order.PaymentType;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Runs in the pricing calculator chain; it holds no per-call state of its own, only injected
 * collaborators.
 */
public class NewOrderSynchronizer extends AbstractCalculator {

    /**
     * Source of the orders processed on every line item event.
     */
    @Inject
    private OrderMgr _orderMgr;
    /**
     * Maps a tax group rule's tax type code to a strategy whose isPriceTaxInclusive flag decides
     * VAT-style handling.
     */
    @Inject
    private TaxStrategyFactory _taxStrategyFactory;
    /**
     * Resolves the order's placement store, whose presence changes how pickup tax differences are
     * handled.
     */
    @Inject
    private ILocationFactory _locationFactory;
    /**
     * A Provider, so the helper is obtained on each use rather than at injection time.
     */
    @Inject
    private Provider<OrderHelper> _orderHelper;
    /**
     * Looks up the tax group rule behind each tax modifier.
     */
    @Inject private ITaxHelper _taxHelper;

    /**
     * Returns the input array unchanged; its only effect is the updates made to the current
     * orders.
     */
    @Override
    public IRetailTransactionLineItem[] handleLineItemEvent(
            IRetailTransactionLineItem[] argRetailLineItems) {

        // With no current orders nothing is done and the line items pass through.
        if (_orderMgr.getCurrentOrders() != null && !_orderMgr.getCurrentOrders().isEmpty()) {
            for (IOrder currentOrder : _orderMgr.getCurrentOrders()) {
                // Null orders match neither branch and are skipped.
                if (currentOrder != null && OrderLineStatus.NEW.matches(currentOrder.getStatusCode())) {
                    calculateNewOrderTaxes(currentOrder);
                } else if (currentOrder != null && !OrderLineStatus.NEW.matches(currentOrder.getStatusCode())) {
                    // Only the first line item is used, and only to reach its parent transaction;
                    // an empty array passes null, which makes the later shipping fee step find no
                    // sale line and leave it untouched.
                    calculatePickupOrderTaxes(currentOrder, argRetailLineItems.length > 0 ?
                            argRetailLineItems[0] : null);                }

            }
        }
        return argRetailLineItems;
    }

    /**
     * Rebuilds every figure of a new order from its shadowed sale items; details and fees without
     * a shadowed sale item, and void ones, add nothing.
     */
    protected void calculateNewOrderTaxes(IOrder currentOrder) {
        BigDecimal orderSubtotal = BigDecimal.ZERO;
        BigDecimal orderTaxTotal = BigDecimal.ZERO;
        BigDecimal orderTotal = BigDecimal.ZERO;
        ISaleReturnLineItem shadowedItem = null;

        for (IOrderLine orderLine : currentOrder.getOrderLines()) {
            for (IOrderLineDetail orderLineDetail : orderLine.getOrderLineDetails()) {
                if (!orderLineDetail.getVoid()) {
                    shadowedItem = orderLineDetail.getShadowedSaleItem();
                    if (shadowedItem != null) {
                        //Determine Order Line Extended Price
                        BigDecimal extendedPrice = shadowedItem.getUnitPrice()
                                                               .multiply(shadowedItem.getQuantity());
                        // Rounded to the currency's fraction digits, so 3.335 times 3 gives
                        // 10.005, stored as 10.01 with two digits and half-up rounding.
                        extendedPrice = NumberUtils.roundExtendedAmount(extendedPrice, LocaleInfo.currencyFractionDigits());
                        orderLineDetail.setExtendedPrice(extendedPrice);
                        orderLine.setQuantity(shadowedItem.getQuantity());
                        orderLineDetail.setQuantity(shadowedItem.getQuantity());
                        // The unit price comes from the base unit price while the extended price
                        // comes from the current unit price, so after a price change unit price
                        // times quantity need not equal the extended price.
                        orderLineDetail.setUnitPrice(shadowedItem.getBaseUnitPrice());

                        //Determine Tax Amount
                        BigDecimal taxAmount = BigDecimal.ZERO;
                        for (ISaleTaxModifier taxMod : shadowedItem.getTaxModifiers()) {
                            // only adds tax if it is not void
                            if (!taxMod.getVoid()) {
                                taxAmount = taxAmount.add(taxMod.getTaxAmount());
                                // The scale is reapplied after every addition, so each partial sum
                                // is rounded: with two digits and half-up, 0.333 plus 0.333
                                // becomes 0.67, then 0.67 plus 0.333 becomes 1.00.
                                taxAmount = taxAmount.setScale(ConfigurationMgr.getLocalCurrencyScale(),
                                        ConfigurationMgr.getLocalCurrencyRoundingMode());

                            }
                        }

                        // True as soon as any non-void modifier's strategy includes tax in the
                        // price.
                        boolean hasTaxInclusivePricing = hasTaxInclusivePricing(shadowedItem
                                .getTaxModifiers());

                        orderLineDetail.setTaxAmount(taxAmount);

                        // This string is read back in modifyOrderTotals, which leaves VatTax lines
                        // out of the added tax.
                        orderLine.setTaxType((hasTaxInclusivePricing ? "VatTax" : "Tax"));

                        orderSubtotal = orderSubtotal.add(extendedPrice);
                        orderTaxTotal = orderTaxTotal.add(taxAmount);

                        // Inclusive tax is already part of the extended price, so adding it again
                        // would count it twice.
                        if (hasTaxInclusivePricing) {
                            orderTotal = orderTotal.add(extendedPrice);
                        } else {
                            orderTotal = orderTotal.add(extendedPrice).add(taxAmount);
                        }
                    }
                }
            }

        }

        // Fees take their amount and tax from their shadowed sale item; the per-fee tax is kept at
        // four decimals and only the order total is rounded to currency scale.
        for (IOrderFee orderFee : currentOrder.getFees()) {
            if (!orderFee.getVoid() && orderFee.getShadowedSaleItem() != null) {
                // Only the unit price is used; the sale item's quantity does not enter the fee
                // amount.
                orderFee.setAmount(orderFee.getShadowedSaleItem().getUnitPrice());
                BigDecimal feeTaxAmount = BigDecimal.ZERO;
                for (ISaleTaxModifier taxMod : orderFee.getShadowedSaleItem().getTaxModifiers()) {
                    if (!taxMod.getVoid()) {
                        feeTaxAmount = feeTaxAmount.add(taxMod.getTaxAmount());
                    }
                }
                boolean isVatTax = hasTaxInclusivePricing(orderFee.getShadowedSaleItem().getTaxModifiers());
                feeTaxAmount = feeTaxAmount.setScale(4, ConfigurationMgr.getLocalCurrencyRoundingMode());
                orderFee.setTaxAmount(feeTaxAmount);
                orderTaxTotal = orderTaxTotal.add(feeTaxAmount);
                orderFee.setTaxType((isVatTax ? "VatTax" : "Tax"));

                // All fee modifiers of the same fee type across the order share this fee's tax.
                List<IFeeModifier> feeMods = OrderUtils.getFeeModifiers(
                        currentOrder, FeeType.forName(orderFee.getTypeCode()));
                BigDecimal feeTaxApplied = BigDecimal.ZERO;
                IFeeModifier lastOne = null;
                //Breakdown Fee Amount over Fee Modifiers
                for (IFeeModifier feeMod : feeMods) {
                    lastOne = feeMod;
                    BigDecimal feeModTax = BigDecimal.ZERO;
                    for (ISaleTaxModifier taxMod : orderFee.getShadowedSaleItem().getTaxModifiers()) {
                        // Each tax modifier of the fee's sale item contributes amount times
                        // percentage, so 10.00 at 0.0825 gives 0.8250.
                        BigDecimal thisAmount = feeMod.getAmount().multiply(taxMod.getTaxPercentage());
                        feeModTax = feeModTax.add(thisAmount);
                    }
                    feeModTax = feeModTax.setScale(4, ConfigurationMgr.getLocalCurrencyRoundingMode());
                    feeMod.setTaxAmount(feeModTax);
                    feeTaxApplied = feeTaxApplied.add(feeModTax);
                }
                // The rounding remainder goes to the last modifier so the modifiers sum to the fee
                // tax: fee tax 0.1000 over three modifiers of 0.0333 leaves 0.0001 added to the
                // last.
                if (lastOne != null && !NumberUtils.isZero(feeTaxAmount.subtract(feeTaxApplied))) {
                    BigDecimal roundingError = feeTaxAmount.subtract(feeTaxApplied);
                    lastOne.setTaxAmount(lastOne.getTaxAmount().add(roundingError));
                }

            }
        }

        // Only shipping fees are added to the total, with their tax unless it is price-inclusive.
        orderTotal = orderTotal.add(getFeesToIncludeInOrderTotal(currentOrder));

        int localCurrencyScale = ConfigurationMgr.getLocalCurrencyScale();
        RoundingMode localCurrencyRoundingMode = ConfigurationMgr.getLocalCurrencyRoundingMode();
        // All order figures are rounded once here to the local currency scale and rounding mode.
        currentOrder.setSubtotal(orderSubtotal.setScale(localCurrencyScale, localCurrencyRoundingMode));
        currentOrder.setTaxAmount(orderTaxTotal.setScale(localCurrencyScale, localCurrencyRoundingMode));
        currentOrder.setTotal(orderTotal.setScale(localCurrencyScale, localCurrencyRoundingMode));
        //Balance Due will equal the Total at point of Order Creation
        currentOrder.setBalanceDue(orderTotal.setScale(localCurrencyScale, localCurrencyRoundingMode));
    }

    /**
     * Handles an order already past NEW, normally at pickup, looking only at non-void details in
     * FULFILLED status.
     */
    protected void calculatePickupOrderTaxes(IOrder currentOrder, IRetailTransactionLineItem argBaseItem) {
        ISaleReturnLineItem shadowedItem = null;
        List<IOrderLineDetail> itemsFulfilled = new ArrayList<>();
        // The order location id is converted with Long.valueOf; a null store result means no
        // placement location is known.
        IRetailLocation placementLocation = _locationFactory.
                getStoreById(Long.valueOf(currentOrder.getOrderLocationId()));
        boolean itemTaxChanged = false;
        for (IOrderLine orderLine : currentOrder.getOrderLines()) {
            for (IOrderLineDetail orderLineDetail : orderLine.getOrderLineDetails()) {
                if (!orderLineDetail.getVoid()
                        && OrderLineStatus.FULFILLED.getName().equals(orderLineDetail.getStatusCode())) {
                    itemsFulfilled.add(orderLineDetail);
                    // The call comes before the OR, so every fulfilled detail is still checked and
                    // adjusted after the flag is already true.
                    itemTaxChanged = manageTaxesDifferences(placementLocation, orderLineDetail)
                            || itemTaxChanged;
                }
            }
        }
        // Always called, but it changes nothing unless some detail's tax differed.
        modifyOrderTotals(currentOrder, itemsFulfilled, itemTaxChanged);
        // Shipping fee tax is only reconciled when the configured calculation type is PER_ITEM.
        if ("PER_ITEM".equals(ConfigurationMgr.getOrderShippingFeeCalcType())) {
            calculateShippingFeeTaxAmount(currentOrder, argBaseItem, shadowedItem, itemsFulfilled);
        }
    }

    /**
     * Returns the sum of Shipping fee amounts for inclusion in the Order Total and order Balance Due
     * @param argOrder - The Order whose fees are to be collected for calculation.
     * @return BigDecimal - Returns the sum amount of the applied shipping fees
     */
    protected BigDecimal getFeesToIncludeInOrderTotal(IOrder argOrder) {
        BigDecimal feeTotal = BigDecimal.ZERO;
        boolean hasTaxInclusivePricing = false;
        for (IOrderFee fee : argOrder.getFees()) {
            if (!fee.getVoid() && FeeType.SHIPPING.matches(fee.getTypeCode())) {
                feeTotal = feeTotal.add(fee.getAmount());
                // Recomputed for each shipping fee; a fee without a shadowed sale item counts as
                // not inclusive, so its tax amount is added.
                hasTaxInclusivePricing = fee.getShadowedSaleItem() != null
                        && hasTaxInclusivePricing(fee.getShadowedSaleItem().getTaxModifiers());
                if (!hasTaxInclusivePricing) {
                    feeTotal = feeTotal.add(fee.getTaxAmount());
                }
            }
        }
        return feeTotal;
    }

    /**
     * Returns true at the first non-void modifier whose tax strategy is price-inclusive; an empty
     * list or only void modifiers give false.
     */
    protected boolean hasTaxInclusivePricing(List<ISaleTaxModifier> argTaxModifiers) {
        for (ISaleTaxModifier taxMod : argTaxModifiers) {
            if (!taxMod.getVoid()) {
                TaxGroupRule tgr =
                        _taxHelper.getTaxGroupRule(taxMod.getTaxGroupId(),
                                                   taxMod.getTaxLocationId(),
                                                   taxMod.getTaxRuleSequence());

                ITaxStrategy taxStrategy = _taxStrategyFactory.createTaxStrategy(tgr.getTaxTypeCode());
                if (taxStrategy.isPriceTaxInclusive()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Forces a sale line's total tax to one amount: the first modifier carries it as an override
     * and every other modifier is overridden to zero. A line without modifiers is left as it is.
     */
    protected void setTaxAmount(ISaleReturnLineItem taxLine, BigDecimal taxAmount) {
        if (!taxLine.getTaxModifiers().isEmpty()) {
            ISaleTaxModifier firstOne = taxLine.getTaxModifiers().get(0);
            //Setting the value of the first modifier to the calculated value
            // and all subsequent modifiers to zero
            firstOne.setTaxOverride(true);
            firstOne.setTaxOverrideAmount(taxAmount);
            firstOne.setRawTaxAmount(taxAmount);
            firstOne.setTaxAmount(taxAmount);
        }
        for (int i = 1; i < taxLine.getTaxModifiers().size(); i++) {
            ISaleTaxModifier taxMod = taxLine.getTaxModifiers().get(i);
            taxMod.setTaxOverride(true);
            taxMod.setTaxOverrideAmount(BigDecimal.ZERO);
            taxMod.setRawTaxAmount(BigDecimal.ZERO);
            taxMod.setTaxAmount(BigDecimal.ZERO);
        }
    }

    /**
     * Looks in the base item's transaction for the sale line of the order's shipping fee and
     * overrides its tax when it differs from the tax on the fulfilled details' shipping fee
     * modifiers.
     */
    private void calculateShippingFeeTaxAmount(IOrder currentOrder, IRetailTransactionLineItem argBaseItem,
                                               ISaleReturnLineItem shadowedItem, List<IOrderLineDetail> linesToFulfilled) {
        int localCurrencyScale = ConfigurationMgr.getLocalCurrencyScale();
        RoundingMode localCurrencyRoundingMode = ConfigurationMgr.getLocalCurrencyRoundingMode();
        IOrderFee lineShippingFee = OrderUtils.getShippingFee(currentOrder);
        IPosTransaction baseTran = argBaseItem != null ? argBaseItem.getParentTransaction() : null;
        ISaleReturnLineItem temp = null;
        // String.matches treats the fee's item id as a regular expression; a plain id matches only
        // itself.
        if (lineShippingFee != null && baseTran != null) {
            for (IRetailTransactionLineItem item : baseTran.getSaleLineItems()) {
                temp = null;
                if (item instanceof ISaleReturnLineItem) {
                    temp = (ISaleReturnLineItem) item;
                    if (temp.getOrderModifier() != null && temp.getItemId().
                            matches(lineShippingFee.getItemId())) {
                        break;
                    }
                    // Reset after each miss, so temp is non-null after the loop only when the
                    // break was reached.
                    temp = null;
                }
            }
        }

        BigDecimal taxShippingFee = BigDecimal.ZERO;
        if (temp != null) {
            for (ISaleTaxModifier taxShippingFeeMod : temp.getTaxModifiers()) {
                if (!taxShippingFeeMod.getVoid()) {
                    taxShippingFee = taxShippingFee.add(taxShippingFeeMod.getTaxAmount());
                }
            }
        }
        taxShippingFee = taxShippingFee.setScale(localCurrencyScale,
                localCurrencyRoundingMode);

        BigDecimal currentOrderTaxAmount = BigDecimal.ZERO;
        // Details without a shipping fee modifier, or with a zero or null tax on it, add nothing.
        for (IOrderLineDetail orderLineFulfilledDetail : linesToFulfilled) {
            IFeeModifier feeMods = OrderUtils.getShippingFee(orderLineFulfilledDetail);

            if (feeMods != null) {
                if (!NumberUtils.isZeroOrNull(feeMods.getTaxAmount())) {
                    currentOrderTaxAmount = currentOrderTaxAmount.add(feeMods.getTaxAmount());
                }
            }
        }

        currentOrderTaxAmount = currentOrderTaxAmount.setScale(localCurrencyScale,
                localCurrencyRoundingMode);
        // The sale line is rewritten only when both amounts, at currency scale, differ; with no
        // matching sale line nothing changes.
        if (temp != null && !NumberUtils.equivalent(currentOrderTaxAmount, taxShippingFee)) {
            setTaxAmount(temp, currentOrderTaxAmount);
        }
    }

    /**
     * First non-void payment of PAYMENT type that has a shadowed sale item, or null if none
     * qualifies.
     */
    private IOrderPayment getCurrentOrderPayment(List<IOrderPayment> argPayments) {
        for (IOrderPayment payment : argPayments) {
            if (!payment.getVoid() && PaymentType.PAYMENT.matches(payment.getTypeCode())
                    && payment.getShadowedSaleItem() != null) {
                return payment;
            }
        }
        return null;
    }

    /**
     * If taxes were changes during pick, resolves this with manual tax amount added to tax item
     * @param argOrderPlacementLocation - The Order Placement Location
     * @param argOrderLineDetail - The Order Line Detail to review for tax
     * @return - true if tax amount have changed
     */
    private boolean manageTaxesDifferences(IRetailLocation argOrderPlacementLocation,
                                           IOrderLineDetail argOrderLineDetail) {
        ISaleReturnLineItem shadowedItem = argOrderLineDetail.getShadowedSaleItem();
        if (shadowedItem == null) {
            return false;
        }

        // Only non-void modifiers count, as in the order line's own tax figure.
        BigDecimal shadowedItemTaxAmt = BigDecimal.ZERO;
        for (ISaleTaxModifier taxMod : shadowedItem.getTaxModifiers()) {
            if (!taxMod.getVoid()) {
                shadowedItemTaxAmt = NumberUtils.add(shadowedItemTaxAmt, taxMod.getTaxAmount());
            }
        }
        BigDecimal orderLineTaxAmt = argOrderLineDetail.getTaxAmount();
        // Normalize the tax values for comparison
        RoundingMode localCurrencyRoundingMode = ConfigurationMgr.getLocalCurrencyRoundingMode();
        int localCurrencyScale = ConfigurationMgr.getLocalCurrencyScale();
        shadowedItemTaxAmt = shadowedItemTaxAmt.setScale(localCurrencyScale, localCurrencyRoundingMode);
        // Both sides are brought to currency scale so that rounding noise alone does not count as
        // a change.
        orderLineTaxAmt = orderLineTaxAmt.setScale(localCurrencyScale, localCurrencyRoundingMode);
        boolean taxesChanged = false;
        if (!NumberUtils.equivalent(orderLineTaxAmt, shadowedItemTaxAmt)) {
            BigDecimal itemExtAmt = shadowedItem.getExtendedAmount();
            BigDecimal orderExtAmt = argOrderLineDetail.getExtendedPrice();
            // getRequiredFractionalDigits gives the max precision, so we want at least that
            int scale = BigDecimal.valueOf(NumberUtils.getRequiredFractionalDigits(itemExtAmt))
                    .max(BigDecimal.valueOf(NumberUtils.getRequiredFractionalDigits(orderExtAmt)))
                    .max(BigDecimal.valueOf(6L)) // 6-scale division supported
                    .intValue();
            // Ratio of the sale line's current extended amount to the ordered one: 8.00 over 10.00
            // gives 0.800000.
            BigDecimal priceChangedPercentage = itemExtAmt.divide(orderExtAmt, scale, localCurrencyRoundingMode);
            // if values match, prices unchanged and no manual taxes needed
            // else this method manages the taxes amount
            if (!NumberUtils.equivalent(priceChangedPercentage, BigDecimal.ONE)) {
                // Without a placement location the ordered tax is scaled by the price ratio, so
                // 1.00 of tax becomes 0.80; with a location the sale line's own tax is kept.
                if (argOrderPlacementLocation == null) {
                    BigDecimal appliedTaxAmount = orderLineTaxAmt.multiply(priceChangedPercentage);
                    setTaxAmount(shadowedItem, appliedTaxAmount);
                }
                // Reported as changed whether or not the tax was rewritten, so order totals are
                // rebuilt either way.
                taxesChanged = true;
            } else {
                // Price unchanged but tax differs: the sale line is forced back to the ordered
                // tax, and false is returned because the order's figures stay valid.
                setTaxAmount(shadowedItem, orderLineTaxAmt);
            }
        }
        return taxesChanged;
    }

    /**
     * If an Item Tax has changed, update totals to reflect new price
     * @param argCurrentOrder - The order to update totals on
     */
    private void modifyOrderTotals(IOrder argCurrentOrder, List<IOrderLineDetail> argItemsFulfilled,
                                   boolean argItemTaxChanged) {
        // With no tax change the order's stored totals are left as they were.
        if (argItemTaxChanged) {
            argItemsFulfilled.forEach(orderLineDetail -> {
                if (orderLineDetail.getShadowedSaleItem() != null) {
                    ISaleReturnLineItem item = orderLineDetail.getShadowedSaleItem();
                    // The detail takes the sale line's extended amount and the sum of its non-void
                    // tax modifiers.
                    orderLineDetail.setExtendedPrice(item.getExtendedAmount());
                    // Null tax amounts on non-void modifiers would fail in this reduction, since
                    // BigDecimal.add needs a non-null operand.
                    orderLineDetail.setTaxAmount(item.getTaxModifiers()
                            .stream()
                            .filter(element -> !element.getVoid())
                            .map(element -> element.getTaxAmount())
                            .reduce(BigDecimal.ZERO, (x, y) -> x.add(y)));
                    orderLineDetail.getBalanceModifiers()
                            .forEach((mod) -> {
                                if (!mod.getVoid()) {
                                    if (PaymentType.PAYMENT.getName().equalsIgnoreCase(mod.getTypeCode())) {
                                        // The payment balance modifier becomes the remaining
                                        // amount due: extended 20.00 plus tax 1.60 minus deposit
                                        // 5.00 gives 16.60.
                                        mod.setAmount(orderLineDetail.getExtendedPrice()
                                                .add(orderLineDetail.getTaxAmount())
                                                .subtract(OrderUtils.getDepositAmount(orderLineDetail)));
                                    }
                                }
                            });
                }
            });

            IOrderPayment payment = getCurrentOrderPayment(argCurrentOrder.getPayments());
            if (payment != null && _orderHelper.get() != null) {
                IPaymentValidator paymentValidator = _orderHelper.get().getPickupPaymentValidator();
                // The validator's required amount replaces the payment amount, its sale item's
                // unit price and every non-void override price modifier.
                BigDecimal requiredAmount = paymentValidator.getAmount(argCurrentOrder);
                payment.setAmount(requiredAmount);

                ISaleReturnLineItem saleItem = payment.getShadowedSaleItem();
                saleItem.setUnitPrice(requiredAmount);
                saleItem.getRetailPriceModifiers()
                        .forEach(pMod -> {
                            RetailPriceModifierReasonCode reason =
                                    RetailPriceModifierReasonCode.forName(pMod.getRetailPriceModifierReasonCode());
                            if (!pMod.getVoid() && reason.isOverride()) {
                                pMod.setPriceChangeAmount(payment.getAmount());
                                // The modifier amount is the negated payment amount, while the
                                // price change amount keeps the positive value.
                                pMod.setAmount(payment.getAmount().negate());
                            }
                        });

            }

            BigDecimal subTotal = BigDecimal.ZERO;
            BigDecimal taxTotal = BigDecimal.ZERO;
            BigDecimal toAppendTax = BigDecimal.ZERO;
            // Totals are rebuilt from the fulfilled details alone; fees are not included and the
            // sums are not rescaled.
            for (IOrderLineDetail orderLine : argItemsFulfilled) {
                taxTotal = NumberUtils.add(taxTotal, orderLine.getTaxAmount());
                subTotal = NumberUtils.add(subTotal, orderLine.getExtendedPrice());
                // VatTax lines keep their tax inside the extended price, so only other tax types
                // are added on top for the total.
                if (!orderLine.getParentOrderLine().getTaxType().equalsIgnoreCase("VatTax")) {
                    toAppendTax = NumberUtils.add(toAppendTax, orderLine.getTaxAmount());
                }
            }
            argCurrentOrder.setSubtotal(subTotal);
            argCurrentOrder.setTaxAmount(taxTotal);
            argCurrentOrder.setTotal(NumberUtils.add(subTotal, toAppendTax));
        }
    }
}
