/*
 * Computes discount amounts for sale line items by writing them into retail price modifiers and
 * lowering each line's discounted unit price. initDiscount walks the non-void sale lines and
 * records each line's pre-discount price. It applies verified-return and pickup modifiers straight
 * to the unit price and files the remaining modifiers into group, transaction and line-item maps.
 * calculateGroupTransDiscount resolves each group or transaction discount's cap and sends it to a
 * handler by calculation method; the new-price and competitive-price handlers reduce to a total
 * amount that is prorated across lines. applyGroupTranDiscount rounds each line's share and pushes
 * any leftover cent onto one modifier. setModDiscountAmount stores the per-unit amount, percentage
 * and new unit price; handleLineItemDiscount handles single-line discounts.
 */
package dtv.pos.pricing.discount;

import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.pricing.discount.type.DiscountCalculationMethod;
import dtv.pos.register.tax.TaxStrategyFactory;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.dao.trl.IDiscountLineItem;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;
import dtv.xst.dao.trl.IVoucherDiscountLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * <pre>
 * This class is the controller for discounts.
 *
 *
 */
public class DiscountsCalculator extends AbstractDiscountCalculator {
    private static final Logger _logger = LogManager.getLogger(DiscountsCalculator.class);
    /**
     * Read once when the class loads, so changing the log level at runtime does not switch these
     * debug messages on or off.
     */
    private final static boolean _debugLogging = _logger.isDebugEnabled();

    /**
     * Used to test whether a line is tax exempt and to look up tax group rules for its tax
     * modifiers.
     */
    @Inject
    protected ITaxHelper _taxHelper;
    /**
     * Builds a tax strategy per tax type code; only its price-tax-inclusive flag is consulted
     * here.
     */
    @Inject
    protected TaxStrategyFactory _taxStrategyFactory;

    /**
     * Splits a group amount across modifiers: each share comes from the calculator, is rounded to
     * the currency's fraction digits and is capped by the line's extended price and the amount
     * still left. Example with a prorated 10.00 over three 5.00 lines (subtotal 15.00) and half-up
     * rounding: each raw share is 3.333333 and rounds to 3.33, leaving 0.01. Ties in rounding size
     * favour the later modifier, so the last line ends at 3.34.
     */
    protected void applyGroupTranDiscount(List<IRetailPriceModifier> argMods,
            BigDecimal argGroupDiscountAmt, ILineAmountCalculator argLineAmountCalculator) {
        BigDecimal remainingDiscountAmt = argGroupDiscountAmt;
        IRetailPriceModifier maxRoundedModifier = null;
        BigDecimal maxRoundingAmt = BigDecimal.ZERO;
        RoundingMode roundingMode_ = this._sysConfig.getDiscountRoundingMode();
        for (IRetailPriceModifier mod : argMods) {
            ISaleReturnLineItem parentLineItem = mod.getParentLine();
            BigDecimal unitPrice = parentLineItem.getUnitPrice();
            // The current unit price becomes the modifier's base price; setModDiscountAmount
            // derives the percentage and the new unit price from it. Because unit prices are read
            // live, discounts applied earlier to the same line lower this base.
            mod.setPriceChangeAmount(unitPrice);
            BigDecimal quantity = parentLineItem.getQuantity();
            BigDecimal lineExtendedPrice = unitPrice.multiply(quantity);
            BigDecimal rawDiscountAmt = argLineAmountCalculator.calc(lineExtendedPrice);
            // roundingAmt is how far rounding moved this share; the modifier with the largest such
            // move receives any leftover difference.
            BigDecimal discountAmt = rawDiscountAmt.setScale(getCurrency().getDefaultFractionDigits(),
                    roundingMode_);
            BigDecimal roundingAmt = rawDiscountAmt.subtract(discountAmt).abs();
            // A capped share gets zero rounding so it ranks lowest as a receiver of the leftover.
            if (NumberUtils.isGreaterThan(discountAmt.abs(), lineExtendedPrice.abs())) {
                // discount amount cannot exceed extended price..
                discountAmt = lineExtendedPrice;
                roundingAmt = BigDecimal.ZERO;
            }
            // Once the remaining amount is used up, every later line is capped at zero.
            if (NumberUtils.isGreaterThan(discountAmt.abs(), remainingDiscountAmt.abs())) {
                // discount amount cannot exceed remaining amount..
                discountAmt = remainingDiscountAmt;
                roundingAmt = BigDecimal.ZERO;
            }
            // remember the modifier that receives any remaining discount difference..
            if (NumberUtils.isGreaterThan(discountAmt, BigDecimal.ZERO) &&
                    (maxRoundedModifier == null || NumberUtils.isGreaterThanOrEqual(roundingAmt, maxRoundingAmt))) {
                maxRoundingAmt = roundingAmt;
                maxRoundedModifier = mod;
                if (_debugLogging) {
                    _logger.debug(
                            ">>> LARGEST ROUNDING " + maxRoundingAmt + " ON " + maxRoundedModifier.getObjectIdAsString());
                }
            }
            if (_debugLogging) {
                _logger.debug(
                        ">>> DISCOUNTING (" + discountAmt + ") OF THE REMAINING " + remainingDiscountAmt);
            }
            // The remainder is reduced by the rounded or capped share, not the raw one, so it
            // accumulates the rounding difference.
            remainingDiscountAmt = remainingDiscountAmt.subtract(discountAmt);
            // For a full (100%) discount, or a tax-exempt line whose taxes are all price
            // inclusive, the unrounded raw share is stored instead of the rounded one.
            setModDiscountAmount(mod,
                    (argLineAmountCalculator.isFullDiscountAmount() || isOnlyVatExempted(parentLineItem)) ?
                            rawDiscountAmt : discountAmt);
        }
        // The remainder is rounded before testing so residue below the smallest currency unit is
        // ignored; a negative remainder can occur when shares rounded up, and it is then added as
        // a reduction.
        if (!NumberUtils.isZero(
                remainingDiscountAmt.setScale(getCurrency().getDefaultFractionDigits(), roundingMode_))) {
            // set the remaining amount to the remembered modifier..
            if (maxRoundedModifier == null) {
                _logger.error("NO MODIFER TO RECEIVE DISCOUNT DIFFERENCE OF " + remainingDiscountAmt);
            } else if (!NumberUtils.isZero(maxRoundedModifier.getParentLine().getUnitPrice())) {
                if (_debugLogging) {
                    _logger.debug(">>> APPLYING EXTRA " + remainingDiscountAmt + " FROM " + argGroupDiscountAmt + " TO "
                            + maxRoundedModifier.getObjectIdAsString());
                }
                // setModDiscountAmount recomputes from the modifier's price change amount, so
                // re-applying with the larger extended amount replaces the earlier result rather
                // than stacking on it.
                BigDecimal updatedAmt = maxRoundedModifier.getExtendedAmount().add(remainingDiscountAmt);
                setModDiscountAmount(maxRoundedModifier, updatedAmt);
            } else if (_debugLogging) {
                _logger.debug(">>> NOT APPLYING EXTRA " + remainingDiscountAmt + " FROM " + argGroupDiscountAmt + " TO "
                        + maxRoundedModifier.getObjectIdAsString());
            }
        }
    }

    /**
     * Sums unit price times quantity over the modifiers' parent lines, skipping lines whose price
     * or quantity is null; an empty list gives zero.
     */
    protected BigDecimal calculateGroupSubtotal(List<IRetailPriceModifier> argMods) {
        BigDecimal subtotal = BigDecimal.ZERO;
        for (IRetailPriceModifier mod : argMods) {
            ISaleReturnLineItem parentLineItem = mod.getParentLine();
            BigDecimal unitPrice = parentLineItem.getUnitPrice();
            if (unitPrice != null) {
                BigDecimal quantity = parentLineItem.getQuantity();
                if (quantity != null) {
                    BigDecimal amount = unitPrice.multiply(quantity);
                    subtotal = NumberUtils.add(subtotal, amount);
                }
            }
        }
        return subtotal;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void calculateGroupTransDiscount(
            Map<DiscountMapKey, List<IRetailPriceModifier>> argGroupTransMap) {
        // No group or transaction discounts collected means nothing to do.
        if (argGroupTransMap == null || argGroupTransMap.isEmpty()) {
            return;
        }
        List<IDiscountLineItem> discountLineItems = new ArrayList<>();
        for (DiscountMapKey key : argGroupTransMap.keySet()) {
            discountLineItems.add(key.getDiscountLineItem());
        }
        // Discounts run in comparator order, and each one lowers the unit prices the next one
        // reads, so this order changes the final amounts.
        Collections.sort(discountLineItems, _groupTransDiscountComparator);
        for (IDiscountLineItem discountLine : discountLineItems) {
            Discount discount = getDiscount(discountLine);
            DiscountCalculationMethod calcMethod = DiscountHelper.getDiscountCalculationMethod(discount);
            // The discount definition's maximum is the cap; without one, the amount on the
            // discount line is used.
            BigDecimal maxDiscountAmt = discount.getMaxDiscount();
            if (maxDiscountAmt == null) {
                maxDiscountAmt = discountLine.getAmount();
            }
            // For a prompted dollar voucher, a face value larger in magnitude than the cap raises
            // the cap to that face value.
            if (discountLine instanceof IVoucherDiscountLineItem && calcMethod
                    .usesPromptIfNeeded() && calcMethod.isDollarAmountBased()) {
                BigDecimal discAmt = ((IVoucherDiscountLineItem) discountLine).getFaceValueAmount();
                if (discAmt != null &&
                        NumberUtils.isGreaterThan(discAmt.abs(), maxDiscountAmt.abs())) {
                    maxDiscountAmt = discAmt;
                }
            }
            // The line's amount is overwritten with the resolved cap, so the dollar handler below
            // receives the same value as both amount and cap.
            discountLine.setAmount(maxDiscountAmt);
            // A zero cap is turned into null, which the handlers read as no cap.
            if (NumberUtils.isZero(maxDiscountAmt)) {
                maxDiscountAmt = null;
            }
            DiscountMapKey key = new DiscountMapKey(discountLine);
            //calculate Group discount by DiscountCalculationMethod
            if (calcMethod.isNewPriceBased()) {
                handleNewPriceGroupTransDiscount(argGroupTransMap.get(key), discountLine.getNewPrice(),
                        discountLine.getNewPriceQuantity(), maxDiscountAmt);
            } else if (calcMethod.isDollarAmountBased()) {
                handleAmountBaseGroupTransDiscount(argGroupTransMap.get(key), discountLine.getAmount(), maxDiscountAmt);
            } else if (calcMethod.isPercentageBased()) {
                handlePercentBaseGroupTransDiscount(argGroupTransMap.get(key), discountLine.getPercent(),
                        maxDiscountAmt);
            } else if (calcMethod.isCompetitivePriceBased() || calcMethod.isCompetitivePriceDiscountAmtBased()) {
                handleCompPriceBaseGroupTransDiscount(argGroupTransMap.get(key), discountLine.getNewPrice(),
                        maxDiscountAmt);
            }
        }
    }

    /**
     * Resolves the rule from the modifier's tax group id, location id and rule sequence.
     */
    protected TaxGroupRule getTaxGroupRule(ISaleTaxModifier argMod) {
        return _taxHelper.getTaxGroupRule(argMod.getTaxGroupId(), argMod.getTaxLocationId(),
                argMod.getTaxRuleSequence());
    }

    /**
     * Clamps the amount to the group subtotal, rounds it to currency digits, then applies the cap
     * (unrounded) before prorating. Example: subtotal 30.00, amount 50.00 and cap 20.00 give
     * 20.00; a 10.00 line then gets 10.00 × 20.00 / 30.00 = 6.666667, which rounds to 6.67.
     */
    protected void handleAmountBaseGroupTransDiscount(List<IRetailPriceModifier> argMods,
            BigDecimal argDiscountAmount, BigDecimal argMaxDiscountAmt) {
        if (argMods == null || argMods.isEmpty()) {
            return;
        }
        BigDecimal subtotal = calculateGroupSubtotal(argMods);
        // the group discount cannot exceed the group subtotal
        BigDecimal groupDiscountAmt;
        if (NumberUtils.isGreaterThan(argDiscountAmount.abs(), subtotal.abs())) {
            groupDiscountAmt = subtotal;
        } else {
            groupDiscountAmt = argDiscountAmount;
        }
        groupDiscountAmt = groupDiscountAmt.setScale(getCurrency().getDefaultFractionDigits(),
                _sysConfig.getDiscountRoundingMode());
        if (argMaxDiscountAmt != null
                && NumberUtils.isGreaterThan(groupDiscountAmt.abs(), argMaxDiscountAmt.abs())) {
            groupDiscountAmt = argMaxDiscountAmt;
        }
        ProratedLineAmountCalculator lineCalc = new ProratedLineAmountCalculator(subtotal, groupDiscountAmt);
        applyGroupTranDiscount(argMods, groupDiscountAmt, lineCalc);
    }

    /**
     * Turns a competitive group price into a discount amount: the price is clamped to the
     * subtotal, so subtotal 50.00 with price 40.00 passes 10.00 to the amount handler.
     */
    protected void handleCompPriceBaseGroupTransDiscount(List<IRetailPriceModifier> argMods, BigDecimal argNewPrice,
            BigDecimal argMaxDiscountAmt) {
        if (argMods == null || argMods.isEmpty()) {
            return;
        }
        BigDecimal subtotal = calculateGroupSubtotal(argMods);
        BigDecimal newPrice;
        if (NumberUtils.isGreaterThan(argNewPrice.abs(), subtotal.abs())) {
            // the new price cannot exceed the subtotal
            newPrice = subtotal;
        } else {
            newPrice = argNewPrice;
        }
        BigDecimal totalDiscountAmt = subtotal.subtract(newPrice);
        handleAmountBaseGroupTransDiscount(argMods, totalDiscountAmt, argMaxDiscountAmt);
    }

    /**
     * Applies discounts on the lineItem after applying line item calculation methods.
     *
     * @param lineItem sale line item
     * @param modifier line item's retail price modifier
     */
    @Override
    protected void handleLineItemDiscount(ISaleReturnLineItem lineItem, IRetailPriceModifier modifier) {
        BigDecimal unitPrice = lineItem.getUnitPrice();
        BigDecimal discountAmount = null;
        // Scale used when storing the extended difference; only the percentage branch narrows it
        // to the configured discount scale.
        int discountAmountAmountScale = 6;
        Discount discount = getDiscount(modifier);
        DiscountCalculationMethod calcMethod = DiscountHelper.getDiscountCalculationMethod(discount);
        // Stays zero for the dollar and percentage methods; it is written back to the modifier at
        // the end.
        BigDecimal priceChangeAmt = BigDecimal.ZERO;
        BigDecimal maxDiscount = discount.getMaxDiscount();
        RoundingMode roundingMode = _sysConfig.getDiscountRoundingMode();
        //Calculate line item discount by DiscountCalculationMethod
        if (calcMethod == null) {
            //no calculation method, nothing to discount
        } else if (calcMethod.isDollarAmountBased()) {
            // Get discountAmount from lineItem modifier.
            BigDecimal enteredDiscountAmount = modifier
                    .getDecimalProperty("ORIGINAL_DISCOUNT_AMOUNT");
            // Prefers the amount saved before a cap, so a discount of 15.00 cut to a 10.00 unit
            // price is applied in full again if the price later rises to 20.00.
            discountAmount = (enteredDiscountAmount != null) ? enteredDiscountAmount : modifier.getAmount();

            if (discountAmount != null) {
                // The maximum-discount cap is applied first, then the unit-price cap.
                if (maxDiscount != null && NumberUtils.isGreaterThan(discountAmount.abs(), maxDiscount.abs())) {
                    discountAmount = maxDiscount;
                }
                if (NumberUtils.isGreaterThan(discountAmount.abs(), unitPrice.abs())) {
                    // Store the entered Discount Amount in an extended property
                    // from this line item modifier.
                    if (enteredDiscountAmount == null) {
                        // The uncapped amount is saved only once, so later recalculations keep the
                        // first entered amount.
                        modifier.setDecimalProperty("ORIGINAL_DISCOUNT_AMOUNT", discountAmount);
                    }
                    discountAmount = unitPrice;
                }
                //Range Verification: If used prompt if needed, then unit price will range between 0 and unit price
                // (If price is greater than unit price then the new price is 0
                // if price is less than unit price then new price will be (unit price - price))
                // unless it is a return where the new price should be < 0 for return.
                unitPrice = unitPrice.subtract(discountAmount);
                // A non-return prompted discount cannot drive the price below zero; a negative
                // result, possible when price and discount signs differ, is clamped to zero.
                if (calcMethod.usesPromptIfNeeded() && !lineItem.getReturn() && NumberUtils
                        .isNegative(unitPrice)) {
                    unitPrice = BigDecimal.ZERO;
                }
            }
        } else if (calcMethod.isCompetitivePriceBased() || calcMethod.isCompetitivePriceDiscountAmtBased()) {
            //Will update needed to change unit price for related modifier, only after everything has finished computing
            priceChangeAmt = modifier.getPriceChangeAmount();
            if (NumberUtils.isGreaterThan(unitPrice.abs(), priceChangeAmt.abs())) {
                discountAmount = unitPrice.subtract(priceChangeAmt);
                unitPrice = priceChangeAmt;
            } else {
                discountAmount = BigDecimal.ZERO;
            }
        } else if (calcMethod.isPercentageBased()) {
            // Scale is the configured line discount precision when enabled, otherwise the
            // currency's fraction digits.
            int scale = _sysConfig.getLineDiscountUseConfiguredScale()
                    ? _sysConfig.getLineItemDiscountPrecision()
                    : getCurrency().getDefaultFractionDigits();
            discountAmountAmountScale = scale;

            // The percent is a fraction: 19.99 × 0.15 = 2.9985, which rounds to 3.00 at two digits
            // with half-up rounding.
            discountAmount = unitPrice.multiply(modifier.getPercent()).setScale(scale, roundingMode);
            if (maxDiscount != null && NumberUtils.isGreaterThan(discountAmount.abs(), maxDiscount.abs())) {
                discountAmount = maxDiscount;
            }
            if (NumberUtils.isGreaterThan(discountAmount.abs(), unitPrice.abs())) {
                discountAmount = unitPrice;
            }
            unitPrice = unitPrice.subtract(discountAmount);
        } else if (calcMethod.isNewPriceBased()) {
            //Will update needed to change unit price for related modifier, only after everything has finished computing
            priceChangeAmt = modifier.getPriceChangeAmount();
            // Same target-price rule as the competitive-price branch.
            if (NumberUtils.isGreaterThan(unitPrice.abs(), priceChangeAmt.abs())) {
                discountAmount = unitPrice.subtract(priceChangeAmt);
                unitPrice = priceChangeAmt;
            } else {
                discountAmount = BigDecimal.ZERO;
            }
        }
        // set the new unit price here query extended amount once to minimize calculation work including rounding cause.
        BigDecimal origExtAmt = lineItem.getExtendedAmount();
        lineItem.setDiscountsDealsUnitPrice(unitPrice);
        BigDecimal newExtAmt = lineItem.getExtendedAmount();
        modifier.setPriceChangeAmount(priceChangeAmt);
        // Stores the per-unit discount; it stays null when there is no calculation method.
        modifier.setAmount(discountAmount);
        //Use new extended amount to drive modifier amount of discount diff.
        modifier
                .setExtendedAmount(origExtAmt
                        .subtract(newExtAmt)
                        //Keep to the same scale as that of discountAmount since it can be a rounded amount.
                        .setScale(discountAmountAmountScale, roundingMode)
                        // store the extended amount with 6 places
                        .setScale(6, roundingMode));
    }

    /**
     * Prices every set of newPriceQty items at argNewPrice. The per-item price is rounded, and
     * every newPriceQty-th item, counted across all lines by the integer part of their quantities,
     * absorbs the rounding. Example: 3 for 10.00 gives 3.33, 3.33, 3.34; four items at 5.00 total
     * 13.33 against a subtotal of 20.00, a discount of 6.67.
     */
    protected void handleNewPriceGroupTransDiscount(List<IRetailPriceModifier> argMods,
            BigDecimal argNewPrice, BigDecimal argNewPriceQty, BigDecimal argMaxDiscountAmt) {

        if (argMods == null || argMods.isEmpty()) {
            return;
        }

        BigDecimal newPriceQty;
        // Without a set quantity, the number of modifiers is used as the set size.
        if (NumberUtils.isZeroOrNull(argNewPriceQty)) {
            newPriceQty = BigDecimal.valueOf(argMods.size());
        } else {
            newPriceQty = argNewPriceQty;
        }
        BigDecimal newUnitPrice = argNewPrice.divide(newPriceQty,
                getCurrency().getDefaultFractionDigits(),
                _sysConfig.getDiscountRoundingMode());
        BigDecimal lastItemUnitPrice = argNewPrice
                .subtract(newUnitPrice.multiply(newPriceQty.subtract(BigDecimal.ONE)));
        int maxCount = newPriceQty.intValue();
        BigDecimal totalNewPrice = BigDecimal.ZERO;
        BigDecimal subtotal = BigDecimal.ZERO;
        int overallItemIndex = 0;
        for (IRetailPriceModifier mod : argMods) {
            ISaleReturnLineItem parentLineItem = mod.getParentLine();
            BigDecimal unitPrice = parentLineItem.getUnitPrice();
            BigDecimal quantity = parentLineItem.getQuantity();
            BigDecimal extendedAmount = unitPrice.multiply(quantity);
            subtotal = NumberUtils.add(subtotal, extendedAmount);
            for (int i = 0; i < quantity.intValue(); i++) {
                overallItemIndex++;
                BigDecimal newAmount;
                if (overallItemIndex % maxCount == 0) {
                    newAmount = lastItemUnitPrice;
                } else {
                    newAmount = newUnitPrice;
                }
                totalNewPrice = totalNewPrice.add(newAmount);
            }
        }
        // The priced total cannot exceed the subtotal, so the discount never turns negative.
        if (NumberUtils.isGreaterThan(totalNewPrice.abs(), subtotal.abs())) {
            // the new price cannot exceed the subtotal
            totalNewPrice = subtotal;
        }
        BigDecimal totalDiscountAmt = subtotal.subtract(totalNewPrice);
        if (argMaxDiscountAmt != null
                && NumberUtils.isGreaterThan(totalDiscountAmt.abs(), argMaxDiscountAmt.abs())) {
            totalDiscountAmt = argMaxDiscountAmt;
        }
        // The cap was already applied above, so none is passed on.
        handleAmountBaseGroupTransDiscount(argMods, totalDiscountAmt, null);
    }

    /**
     * The group amount is the subtotal times the fraction, rounded to currency digits. If it
     * exceeds the cap, the cap is prorated as a fixed amount instead; otherwise each line is
     * discounted by the same percentage. Example: subtotal 100.00 at 0.25 gives 25.00, and a cap
     * of 20.00 prorates 20.00.
     */
    protected void handlePercentBaseGroupTransDiscount(List<IRetailPriceModifier> argMods,
            BigDecimal argPercent, BigDecimal argMaxDiscountAmt) {
        if (argMods == null || argMods.isEmpty()) {
            return;
        }
        BigDecimal subtotal = calculateGroupSubtotal(argMods);

        BigDecimal groupDiscountAmt = subtotal.multiply(argPercent)
                .setScale(getCurrency().getDefaultFractionDigits(), _sysConfig.getDiscountRoundingMode());

        // Compared by signed value, not magnitude, unlike the other caps.
        if (argMaxDiscountAmt != null && NumberUtils.isGreaterThan(groupDiscountAmt, argMaxDiscountAmt)) {
            handleAmountBaseGroupTransDiscount(argMods, argMaxDiscountAmt, argMaxDiscountAmt);
        } else {
            PercentBasedLineAmountCalculator lineCalc = new PercentBasedLineAmountCalculator(argPercent);
            applyGroupTranDiscount(argMods, groupDiscountAmt, lineCalc);
        }
    }

    @Override
    protected void initDiscount(IRetailTransactionLineItem[] argRetailLineItems) {
        for (IRetailTransactionLineItem item : argRetailLineItems) {
            if (!item.getVoid() && item instanceof ISaleReturnLineItem) {
                ISaleReturnLineItem lineItem = (ISaleReturnLineItem) item;
                // Records the unit price before any discount in this pass.
                lineItem.setPrediscountAmount(lineItem.getUnitPrice());
                List<IRetailPriceModifier> modifiers = lineItem.getRetailPriceModifiers();
                for (IRetailPriceModifier modifier : modifiers) {
                    // Voided modifiers are neither applied nor collected.
                    if (modifier.getVoid()) {
                        continue;
                    }
                    RetailPriceModifierReasonCode modifierType = RetailPriceModifierReasonCode
                            .forName(modifier.getRetailPriceModifierReasonCode());
                    // If the modifier is from a verified return, apply modifier to unit price
                    // so that additional discounts can be applied to return below discounted amount
                    if (isModifierFromVerifiedReturn(lineItem, modifier)) {
                        if (modifierType.equals(RetailPriceModifierReasonCode.LINE_ITEM_DISCOUNT)
                                || modifierType.equals(RetailPriceModifierReasonCode.TRANSACTION_DISCOUNT)
                                || modifierType.equals(RetailPriceModifierReasonCode.GROUP_DISCOUNT)) {

                            // With a fractional quantity, the per-unit amount is taken off the
                            // absolute unit price. Otherwise the extended amount is spread per
                            // unit at six places, e.g. 10.00 − 6.00 / 3 = 8.000000.
                            BigDecimal newUnitPrice = hasDecimalPlaces(lineItem.getQuantity()) ?
                                    lineItem.getUnitPrice().abs().subtract(modifier.getAmount().abs()) :
                                    lineItem.getUnitPrice().subtract(modifier.getExtendedAmount()
                                            .divide(lineItem.getQuantity(), 6,
                                                    _sysConfig.getDiscountRoundingMode())).abs();

                            // For a 100% discount, a residue between zero and one is dropped to
                            // zero at the same scale.
                            if (BigDecimal.ONE.compareTo(
                                    NumberUtils.nonNull(modifier.getPercent())) == 0
                                    && !NumberUtils.isZeroOrNull(newUnitPrice)
                                    && (newUnitPrice.abs().compareTo(BigDecimal.ONE) < 0)) {
                                // a 100% discount leaves no unit price; drop any small residual amount
                                newUnitPrice = BigDecimal.valueOf(0, newUnitPrice.scale());
                            }
                            // The computed price is a magnitude, so the original sign is restored:
                            // zero or negative unit prices get it negated.
                            if (NumberUtils.isPositive(lineItem.getUnitPrice())) {
                                lineItem.setDiscountsDealsUnitPrice(newUnitPrice);
                            } else {
                                lineItem.setDiscountsDealsUnitPrice(newUnitPrice.negate());
                            }
                        }
                    } else if (isModifierFromExtendedTransactionPickup(lineItem, modifier)) {
                        // The pickup amount is taken off the absolute unit price with no sign
                        // restored.
                        BigDecimal newUnitPrice = lineItem.getUnitPrice().abs().subtract(modifier.getAmount().abs());
                        lineItem.setDiscountsDealsUnitPrice(newUnitPrice);
                    } else {

                        Discount discount = getDiscount(modifier);
                        DiscountCalculationMethod calcMethod = DiscountHelper.getDiscountCalculationMethod(discount);
                        // Out-the-door discounts are not collected here.
                        if (calcMethod != null && calcMethod.isOutTheDoor()) {
                            // No action is needed here for deals calculations.
                        } else {
                            // Group and transaction discounts are collected only when tied to a
                            // discount line item; line-item discounts are collected regardless,
                            // and other reason codes are ignored.
                            if (modifierType.equals(RetailPriceModifierReasonCode.GROUP_DISCOUNT)
                                    && modifier.getDiscountLineItem() != null) {
                                updateGroupTransDiscountMap(groupDiscountMap_, modifier);
                            } else if (modifierType.equals(RetailPriceModifierReasonCode.TRANSACTION_DISCOUNT)
                                    && modifier.getDiscountLineItem() != null) {
                                updateGroupTransDiscountMap(transDiscountMap_, modifier);
                            } else if (modifierType
                                    .equals(RetailPriceModifierReasonCode.LINE_ITEM_DISCOUNT)) {
                                updateLineItemDiscountMap(lineItemDiscountMap_, modifier);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * True only for a tax-exempt line whose non-void tax modifiers with a resolvable rule all use
     * price-inclusive strategies; allMatch on no such modifiers also gives true.
     */
    protected boolean isOnlyVatExempted(ISaleReturnLineItem argSaleLine) {
        if (_taxHelper.isLineItemTaxExempt(argSaleLine)) {
            return argSaleLine.getTaxModifiers().stream()
                    .filter(mod -> !mod.getVoid())
                    .filter(mod -> getTaxGroupRule(mod) != null)
                    .allMatch(mod -> _taxStrategyFactory.createTaxStrategy(getTaxGroupRule(mod).getTaxTypeCode())
                            .isPriceTaxInclusive());
        }
        return false;
    }

    /**
     * Stores the total as the modifier's extended amount and derives the rest from it: per-unit
     * discount = total / quantity at six places, percentage = per-unit discount / price change
     * amount, new unit price = price change amount − per-unit discount. Example: 6.67 over
     * quantity 2 gives 3.335000; on 10.00 with a two-place percentage, 0.33, and a unit price of
     * 6.665000.
     */
    protected void setModDiscountAmount(IRetailPriceModifier argMod,
            BigDecimal argDiscountAmount) {
        if (_debugLogging) {
            _logger
                    .debug(">>> SETTING (" + argMod.getObjectIdAsString() + ") --> " + argDiscountAmount);
        }
        ISaleReturnLineItem parentLineItem = argMod.getParentLine();
        BigDecimal quantity = parentLineItem.getQuantity();
        // A zero quantity is treated as one so the division cannot fail.
        BigDecimal lineQty = (NumberUtils.isZero(quantity) ? BigDecimal.ONE : quantity);
        argMod.setExtendedAmount(argDiscountAmount);

        BigDecimal unitDiscountAmt = argDiscountAmount
                .divide(lineQty, 6, _sysConfig.getDiscountRoundingMode());
        // A zero base price gives no percentage to derive, so the existing percentage is kept.
        if (BigDecimal.ZERO.compareTo(argMod.getPriceChangeAmount()) != 0) {
            int scale = 6;
            if (argMod != null && argMod.getPercent() != null) {
                // The percentage keeps at least two places, or the existing percentage's scale if
                // finer; six places when there is no percentage.
                scale = Math.max(2, argMod.getPercent().stripTrailingZeros().scale());
            }
            BigDecimal adjPercentage = unitDiscountAmt
                    .divide(argMod.getPriceChangeAmount(), scale, RoundingMode.HALF_UP);
            argMod.setPercent(adjPercentage);
        } else {
            _logger.warn(
                    "Price change amount is zero therefore, adjcent percentage won't be calculated. Xstore will use the given percentage instead.");
        }

        argMod.setAmount(unitDiscountAmt);

        BigDecimal newUnitPrice = argMod.getPriceChangeAmount().subtract(unitDiscountAmt);
        // Derived from the price change amount rather than the current unit price, so repeated
        // calls on one modifier replace the earlier price instead of reducing it again.
        parentLineItem.setUnitPrice(newUnitPrice);
    }

    /**
     * <pre>
     * Calculates line item amounts as a percentage of the line's extended amount.
     *
     */
    protected static class PercentBasedLineAmountCalculator implements ILineAmountCalculator {
        /**
         * A fraction of the extended amount, where one means 100%.
         */
        private final BigDecimal percentage_;

        protected PercentBasedLineAmountCalculator(BigDecimal argPercentage) {
            percentage_ = argPercentage;
        }

        @Override
        public BigDecimal calc(BigDecimal argLineExtendedAmount) {
            // Unrounded; applyGroupTranDiscount does the rounding and capping.
            return argLineExtendedAmount.multiply(percentage_);
        }

        @Override
        public boolean isFullDiscountAmount() {
            // compareTo ignores scale, so 1 and 1.00 both count as a full discount.
            return BigDecimal.ONE.compareTo(percentage_) == 0;
        }
    }

    /**
     * <pre>
     * Calculates line item amounts based on the subtotal and the total discount amount that must be
     * divided up among the line items.
     *
     */
    protected class ProratedLineAmountCalculator implements ILineAmountCalculator {
        /**
         * Group subtotal that each line's share is measured against.
         */
        private final BigDecimal subtotal_;
        /**
         * Total group amount to distribute.
         */
        private final BigDecimal groupDiscountAmt_;

        protected ProratedLineAmountCalculator(BigDecimal argSubtotal,
                BigDecimal argGroupDiscountAmt) {
            subtotal_ = argSubtotal;
            groupDiscountAmt_ = argGroupDiscountAmt;
        }

        @Override
        public BigDecimal calc(BigDecimal argLineExtendedAmount) {
            // A zero subtotal or a zero line gets no share, which also avoids dividing by zero.
            if (NumberUtils.isZero(subtotal_) || NumberUtils.isZero(argLineExtendedAmount)) {
                return BigDecimal.ZERO;
            } else {
                // Line share = line extended × group amount / subtotal, at six places using the
                // enclosing calculator's rounding mode, which is why this class is not static.
                BigDecimal ratio = argLineExtendedAmount.multiply(groupDiscountAmt_);
                return ratio.divide(subtotal_, 6, _sysConfig.getDiscountRoundingMode());
            }
        }
    }

    /**
     * Gives applyGroupTranDiscount a line's raw share and says whether raw shares should be stored
     * unrounded.
     */
    protected interface ILineAmountCalculator {


        /**
         * Asks if the given discount amount is a full discount amount.
         *
         * @return true if is a full discount amount
         */
        default boolean isFullDiscountAmount() {
            // Only the percentage calculator at exactly 100% overrides this, so prorated shares
            // are always stored rounded.
            return false;
        }

        /**
         * Computes an amount from the extended price.
         *
         * @param argLineExtendedAmount is the extended price
         * @return discount amount
         */
        BigDecimal calc(BigDecimal argLineExtendedAmount);
    }
}
