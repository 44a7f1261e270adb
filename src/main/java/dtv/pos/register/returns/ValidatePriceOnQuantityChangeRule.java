/*
 * Gives the threshold check the line amount after a quantity change: base unit price times entered
 * quantity, negated. For example, 10 × 2 gives -20, which the parent adds as 20.
 */
package dtv.pos.register.returns;

import dtv.pos.common.ValueKeys;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;

public class ValidatePriceOnQuantityChangeRule extends ValidateExistingReturnItemPriceRule {

    @Override
    protected BigDecimal getCurrentItemPrice() {
        BigDecimal newQuantity = getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
        ISaleReturnLineItem currentSaleLine = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        BigDecimal currentAmount = currentSaleLine.getBaseUnitPrice().multiply(newQuantity);
        return currentAmount.negate();
    }
}
