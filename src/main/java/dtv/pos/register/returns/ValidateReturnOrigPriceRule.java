package dtv.pos.register.returns;

import dtv.pos.common.ValueKeys;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;

/**
 * Validates that the original price of an item is within allowed bounds.
 *
 */
public class ValidateReturnOrigPriceRule extends ValidateReturnPriceRule {

    /**
     * Get the price to validate.
     *
     * @return the unit price of the current sale line
     */
    @Override
    protected BigDecimal getItemPrice() {
        ISaleReturnLineItem lineItem = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // The sale line must be in scope. A null unit price skips the bounds check.
        return lineItem.getUnitPrice();
    }
}
