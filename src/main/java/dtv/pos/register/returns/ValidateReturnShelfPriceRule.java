package dtv.pos.register.returns;

import dtv.pos.common.ValueKeys;
import dtv.pos.pricing.PriceProvider;
import dtv.xst.dao.itm.IItem;

import java.math.BigDecimal;

/**
 * Validates that the current shelf price of an item is within allowed bounds.
 *
 */
public class ValidateReturnShelfPriceRule extends ValidateReturnPriceRule {

    /**
     * Get the price to validate.
     *
     * @return the actual price of the current item
     */
    @Override
    protected BigDecimal getItemPrice() {
        IItem item = getScopedValue(ValueKeys.CURRENT_ITEM);
        // Validates the item's current price from the price provider, not an entered price. The
        // item must be in scope.
        return PriceProvider.getActualPrice(item.getItemId()).getPrice();
    }
}
