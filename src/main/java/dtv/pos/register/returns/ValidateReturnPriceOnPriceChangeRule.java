package dtv.pos.register.returns;

import dtv.pos.common.ValueKeys;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;

/**
 * Validates that the amount resulting from a changed quantity or price of an item is within allowed bounds.
 *
 *
 */
public class ValidateReturnPriceOnPriceChangeRule extends ValidateReturnPriceRule {

    @Override
    protected BigDecimal getItemPrice() {
        BigDecimal currentAmount = BigDecimal.ZERO;
        ISaleReturnLineItem currentSaleLine = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        BigDecimal enteredQty = getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
        BigDecimal enteredWeight = getScopedValue(ValueKeys.ENTERED_ITEM_WEIGHT);
        // The entered weight stands in for quantity when no quantity was entered.
        enteredQty = enteredQty == null ? enteredWeight : enteredQty;
        BigDecimal enteredPrice = getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);


        // For a quantity change, the base unit price is multiplied by the new quantity and
        // negated, so 10.00 × 2 gives -20.00. Otherwise an entered price is required.
        if (enteredQty != null) {
            // Quantity has changed
            currentAmount = currentSaleLine.getBaseUnitPrice().multiply(enteredQty).negate();
        } else {
            // Price has changed
            currentAmount = enteredPrice.multiply(currentSaleLine.getQuantity());
        }
        return currentAmount;
    }
}
