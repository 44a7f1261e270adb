package dtv.pos.pricing.discount;

import dtv.pos.pricing.discount.type.DiscountCalculationMethod;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;
import dtv.xst.dao.trl.IDiscountLineItem;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The Out Of Door Discount Calculator will determine the new prices for Out Of the Door
 * discounts based on the combined information for total price in the group or in one line
 * item.
 */
public class OutOfDoorDiscountCalculator extends AbstractDiscountCalculator {

    /**
     * This method applies the new fixed prices of the group and transaction discounts. The
     * discount line items are sorted and the new price of each is split across the price
     * modifiers mapped to it.
     *
     * @param argFixPriceMap - A map of all the promotions.
     */
    @Override
    protected void calculateGroupTransDiscount(Map<DiscountMapKey, List<IRetailPriceModifier>> argFixPriceMap) {

        // A null or empty map means there is nothing to apply.
        if (argFixPriceMap == null || argFixPriceMap.isEmpty()) {
            return;
        }

        // Keys are copied into a list so they can be sorted. The map's own iteration order is not
        // relied on.
        List<IDiscountLineItem> discountLineItemList = new ArrayList<IDiscountLineItem>();
        for (DiscountMapKey key : argFixPriceMap.keySet()) {
            discountLineItemList.add(key.getDiscountLineItem());
        }

        // Sort the list from line item
        Collections.sort(discountLineItemList, this._groupTransDiscountComparator);

        DiscountMapKey key;
        for (IDiscountLineItem discountLineItem : discountLineItemList) {
            // The lookup relies on a key built from the same discount line item being equal to the
            // map's key.
            key = new DiscountMapKey(discountLineItem);
            // Iterate through each key in fix price map and calculate the fixed price
            handleOutOfDoorGroupTransDiscount(argFixPriceMap.get(key), discountLineItem.getNewPrice());
        }
    }

    /**
     * This method removes the tax from the given new line item price and sets the result as the
     * taxable amount of each non-void, non-exempt tax modifier of the parent line.
     *
     * @param argMod The PriceModifier referencing the necessary tax modifiers
     * @param argNewLineItemPrice The new line item price including tax
     * @return BigDecimal the line item price with tax removed
     */
    protected BigDecimal getAfterTaxLineItemPrice(IRetailPriceModifier argMod, BigDecimal argNewLineItemPrice) {

        // Every non-exempt tax of the parent line is overwritten below.
        List<ISaleTaxModifier> taxModifierList = argMod.getParentLine().getTaxModifiers();
        // This is the total percentage (1 + tax percentage)
        BigDecimal totalRawTaxPercent = getTotalRawTaxPercent(argMod);
        // return the after tax line item price
        BigDecimal result = argNewLineItemPrice.divide(totalRawTaxPercent, 6,
                _sysConfig.getDiscountRoundingMode());

        // Use the result as the taxable amount of each non-exempt tax modifier
        for (ISaleTaxModifier taxMod : taxModifierList) {
            // Void taxes are skipped. The divisor still includes exempt taxes, since
            // getTotalRawTaxPercent skips only void ones.
            if (taxMod.getVoid()) {
                continue;
            }
            // Each non-exempt tax gets the whole result as its taxable amount. It replaces the old
            // amount rather than adding to it.
            if (StringUtils.isEmpty(taxMod.getTaxExemptionId())) {
                taxMod.setTaxableAmount(result);
            }
        }

        return result;
    }

    /**
     * Returns the 1 + total raw tax percent
     * @param argMod
     * @return 1 plus the raw tax percentages of all non-void tax modifiers of the parent line
     */
    protected BigDecimal getTotalRawTaxPercent(IRetailPriceModifier argMod) {
        // Raw percentages are fractions summed onto 1. For example, 0.05 and 0.03 give 1.08. With
        // no non-void tax the result is exactly 1, so dividing by it never fails.
        List<ISaleTaxModifier> taxModifierList = argMod.getParentLine().getTaxModifiers();
        // This is the total percentage (1 + tax percentage)
        BigDecimal totalRawTaxPercent = BigDecimal.ONE;

        for (ISaleTaxModifier taxMod : taxModifierList) {

            if (taxMod.getVoid()) {
                continue;
            }

            // A null raw percentage makes BigDecimal.add throw.
            totalRawTaxPercent = totalRawTaxPercent.add(taxMod.getRawTaxPercentage());
        }

        return totalRawTaxPercent;
    }

    @Override
    protected void handleLineItemDiscount(ISaleReturnLineItem argLineItem, IRetailPriceModifier argPriceModifier) {
        // Need to use method-scope variables to track the item price across discounts
        BigDecimal currentItemPrice = argLineItem.getUnitPrice();
        // Modifiers whose calculation method is not new-price based are left untouched.
        BigDecimal outOfDoorDiscountAmt = null;

        DiscountCalculationMethod calcMethod = DiscountHelper.getDiscountCalculationMethod(getDiscount(argPriceModifier));
        // handle Out Of Door Discount
        if (calcMethod != null && calcMethod.isNewPriceBased()) {

            // Get the new price and remove the tax from it.
            outOfDoorDiscountAmt = argPriceModifier.getPriceChangeAmount();
            // The price change amount holds the new tax-inclusive unit price. For example, unit
            // price 120 and new price 108 at 0.08 give 100, a discount of 20, and 60 extended for
            // quantity 3.
            currentItemPrice = this.getAfterTaxLineItemPrice(argPriceModifier, outOfDoorDiscountAmt);

            // A new price not below the current unit price zeroes the discount and keeps the unit
            // price. The discount never raises a price.
            if (NumberUtils.isGreaterThan(argLineItem.getUnitPrice(), currentItemPrice)) {
                outOfDoorDiscountAmt = argLineItem.getUnitPrice().subtract(currentItemPrice);
                argPriceModifier.setAmount(outOfDoorDiscountAmt);
                argPriceModifier.setExtendedAmount(outOfDoorDiscountAmt.multiply(argLineItem.getQuantity()).setScale(
                        6, _sysConfig.getDiscountRoundingMode()));
                // The unit price is lowered here, so any later discount on the same line starts
                // from the discounted price.
                argLineItem.setUnitPrice(currentItemPrice);
            } else {
                argPriceModifier.setAmount(BigDecimal.ZERO);
                argPriceModifier.setExtendedAmount(BigDecimal.ZERO);
            }
        }
    }

    /**
     * Splits the new price across the lines in proportion to each line's share of the
     * pre-discount subtotal; the last line gets whatever remains. Each share is then applied to
     * its line item with tax removed.
     *
     * @param argLineItemList - List of {@link IRetailPriceModifier}., List of all the line items
     *            in the group discount.
     * @param argNewLineItemPrice - BigDecimal, the new fixed price for this group discount
     */
    protected void handleOutOfDoorGroupTransDiscount(List<IRetailPriceModifier> argLineItemList, BigDecimal argNewLineItemPrice) {

        // Initiate the promotionSubTotal to zero
        BigDecimal promotionSubTotal = BigDecimal.ZERO;
        BigDecimal promotionTotal = BigDecimal.ZERO;
        boolean errorDiscount = false;

        // iterate all the line items to calc the total amount first
        for (IRetailPriceModifier lineItemInGroup : argLineItemList) {
            // The subtotal is pre-tax and the total is tax-inclusive. For example, lines of 60 and
            // 40 with 0.10 tax give subtotal 100 and total 110.
            BigDecimal amount = lineItemInGroup.getParentLine().getUnitPrice().multiply(
                    lineItemInGroup.getParentLine().getQuantity());

            // Calculate the subtotal of all the line items in the promotion
            promotionSubTotal = NumberUtils.add(promotionSubTotal, amount);
            promotionTotal = promotionTotal.add(amount.multiply(this.getTotalRawTaxPercent(lineItemInGroup)));
        }    

        // The new price must not exceed the tax-inclusive total of the lines.
        BigDecimal newTransPrice;

        // Absolute values make negative (return) amounts face the same check. A new price above
        // the total zeroes every modifier.
        if (NumberUtils.isGreaterThan(argNewLineItemPrice.abs(), promotionTotal.abs())) {
            newTransPrice = BigDecimal.ZERO;
            errorDiscount = true;
        } else {
            newTransPrice = argNewLineItemPrice;
        }

        BigDecimal newLineItemPrice = BigDecimal.ZERO;
        BigDecimal lineTotal = BigDecimal.ZERO;
        BigDecimal expectedLineUnitPriceAfterTax = BigDecimal.ZERO;
        BigDecimal expectedLineUnitTaxableAmount = BigDecimal.ZERO;
        BigDecimal quantity = BigDecimal.ZERO;
        RoundingMode discountRoundingMode = this._sysConfig.getDiscountRoundingMode();

        // With new price 88 in the example above, the first line gets 60 / 100 × 88 = 52.8. The
        // last line gets the remaining 35.2.
        for (int i = 0; i < argLineItemList.size(); i++) {
            IRetailPriceModifier lineItem = argLineItemList.get(i);

            // If the new price is invalid or nothing of it remains
            if (errorDiscount || NumberUtils.isZero(newTransPrice)) {
                // Set the price Modifier and extended amount to zero (no price change)
                lineItem.setAmount(BigDecimal.ZERO);
                lineItem.setExtendedAmount(BigDecimal.ZERO);
            } else {
                newLineItemPrice = BigDecimal.ZERO;
                // x amount of Item A is the line total here
                lineTotal = lineItem.getParentLine().getUnitPrice().multiply(lineItem.getParentLine().getQuantity());

                // If this is the last Item in the Promo
                if (i == argLineItemList.size() - 1) {
                    // The new line price should just be whatever is leftover.
                    newLineItemPrice = newTransPrice;
                }
                // if the subtotal value here is 0 then the result will result in Infinity when dividing by zero
                else if (!NumberUtils.isZero(promotionSubTotal)) {
                    // Take our ratio (Line Total / Total) and apply it to split up the Promotion Total
                    newLineItemPrice = (lineTotal.divide(promotionSubTotal, 6, discountRoundingMode))
                            .multiply(argNewLineItemPrice);
                }

                // Get the After-Tax Line Item Price
                expectedLineUnitPriceAfterTax = this.getAfterTaxLineItemPrice(lineItem, newLineItemPrice);

                // The discount amount is the current unit price minus the line's share of the new price per unit.
                quantity = NumberUtils.isZero(lineItem.getParentLine().getQuantity()) ? BigDecimal.ONE : lineItem
                        .getParentLine().getQuantity();
                // The discount compares the tax-exclusive share per unit with the old price, and
                // the new unit price is that same share. Line 60, quantity 1, share 52.8
                // gives a discount of 12 and a unit price of 48.
                expectedLineUnitTaxableAmount = expectedLineUnitPriceAfterTax.divide(quantity, 6, discountRoundingMode);

                // Set the discount amount
                lineItem.setAmount(lineItem.getParentLine().getUnitPrice().subtract(expectedLineUnitTaxableAmount));
                // The extended amount is the line item discount amount times the number of item
                lineItem.setExtendedAmount(lineItem.getAmount().multiply(lineItem.getParentLine().getQuantity()));
                // Set the new line item prie
                lineItem.getParentLine().setUnitPrice(expectedLineUnitPriceAfterTax.divide(quantity, 6, discountRoundingMode));
                // Set the priceChangeAmount
                lineItem.setPriceChangeAmount(expectedLineUnitPriceAfterTax);

                // Subtract this line's share from the remaining new price
                newTransPrice = newTransPrice.subtract(newLineItemPrice);
            }
        }
    }

    /**
     * Void lines and lines that are not sale/return lines are skipped.
     */
    @Override
    protected void initDiscount(IRetailTransactionLineItem[] argRetailLineItems) {
        // Build the consolidated discount maps for out of the door discounts
        for (IRetailTransactionLineItem retailLineItem : argRetailLineItems) {
            // Process only non-void sale return line items
            if (retailLineItem.getVoid() == true || !(retailLineItem instanceof ISaleReturnLineItem)) {
                continue;
            }

            // The pre-discount amount is recorded before any modifier check, so every non-void
            // sale line gets it, even one with no out-the-door discount.
            ISaleReturnLineItem lineItem = (ISaleReturnLineItem) retailLineItem;

            // Set pre-discount amount for new price basis discount types
            lineItem.setPrediscountAmount(lineItem.getUnitPrice());

            List<IRetailPriceModifier> priceModifierList = lineItem.getRetailPriceModifiers();
            for (IRetailPriceModifier priceModifier : priceModifierList) {

                // Discount not calculatable for void price modifier
                if (priceModifier.getVoid()) {
                    continue;
                }

                // Detect the type of discount and process accordingly
                RetailPriceModifierReasonCode modifierType = RetailPriceModifierReasonCode.forName(
                        priceModifier.getRetailPriceModifierReasonCode());
                DiscountCalculationMethod calcMethod = DiscountHelper.getDiscountCalculationMethod(getDiscount(priceModifier));

                // Only out-the-door discounts enter the maps. All other modifiers are left
                // untouched here.
                if (calcMethod == null || !calcMethod.isOutTheDoor()) {
                    continue;
                }

                // handle group based discount
                if (modifierType.equals(RetailPriceModifierReasonCode.GROUP_DISCOUNT)
                        && priceModifier.getDiscountLineItem() != null) {
                    //Discount is the group discount, we need to consolidate the price
                    this.updateGroupTransDiscountMap(this.groupDiscountMap_, priceModifier);
                } else if (modifierType.equals(RetailPriceModifierReasonCode.TRANSACTION_DISCOUNT)
                        && priceModifier.getDiscountLineItem() != null) {
                    // Group and transaction modifiers without a discount line item are skipped.
                    // Line item discounts do not need one.
                    this.updateGroupTransDiscountMap(this.transDiscountMap_, priceModifier);
                } else if (modifierType.equals(RetailPriceModifierReasonCode.LINE_ITEM_DISCOUNT)) {
                    this.updateLineItemDiscountMap(this.lineItemDiscountMap_, priceModifier);
                }
            }
        }
    }

}
