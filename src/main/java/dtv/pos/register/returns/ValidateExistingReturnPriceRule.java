package dtv.pos.register.returns;

import dtv.pos.common.ValueKeys;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;

public class ValidateExistingReturnPriceRule extends ValidateExistingReturnItemPriceRule {

    @Override
    protected BigDecimal getCurrentItemPrice() {
        // Returns null when neither quantity nor price was entered, so the stored extended amount
        // is used.
        BigDecimal currentAmount = null;
        ISaleReturnLineItem currentSaleLine = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        BigDecimal newQuantity = getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
        if (newQuantity != null) {
            currentAmount = currentSaleLine.getBaseUnitPrice().multiply(newQuantity).negate();
        }
        BigDecimal newPrice = getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
        // An entered price replaces the base price and is applied to the entered quantity when
        // one was given. Quantity alone: base 10 × 2, negated, gives -20.
        if (newPrice != null) {
            currentAmount = (newQuantity != null) ? newPrice.multiply(newQuantity).negate()
                : newPrice.multiply(currentSaleLine.getQuantity());
        }
        return currentAmount;
    }
}
