/*
 * Gives the threshold check the line amount after a price change: entered price times the line's
 * current quantity. The parent takes its absolute value, so the sign has no effect.
 */
package dtv.pos.register.returns;

import dtv.pos.common.ValueKeys;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;

public class ValidatePriceOnPriceChangeRule extends ValidateExistingReturnItemPriceRule {

    @Override
    protected BigDecimal getCurrentItemPrice() {
        BigDecimal newPrice = getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
        ISaleReturnLineItem currentSaleLine = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        BigDecimal currentAmount = newPrice.multiply(currentSaleLine.getQuantity());
        return currentAmount;
    }
}
