package dtv.pos.inventory.replenishment.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.itm.IItem;

import java.math.BigDecimal;

/**
 * An implementation of a validation rule to determine whether the entered quantity is greater than
 * or equal to the pack size of the item based on the current item entered for ordering.
 *
 */
public class QuantityGreaterThanOrEqualToOnePackValidationRule extends AbstractValidationRule {

    /**
     * Returns success if the entered quantity is greater than or equal to the item pack size.
     */
    @Override
    public IValidationResult validate() {
        IItem item = getScopedValue(ValueKeys.CURRENT_ITEM);
        BigDecimal enteredQuantity = getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
        BigDecimal packSize = item.getOptions().getPackSize();

        // A missing or zero pack size means there is no pack constraint, so any quantity passes.
        // compareTo is used so that 0.00 also counts as zero.
        if (packSize == null || packSize.compareTo(BigDecimal.ZERO) == 0) {
            return IValidationResult.SUCCESS;
        } else {
            // Truncated for the message only, so a pack size of 12.5 is shown as 12. The
            // comparison below still uses the exact value.
            int packSizeValue = packSize.intValue();

            // One full pack passes: with a pack size of 6, entering 6 succeeds and 5 fails.
            if (enteredQuantity.compareTo(packSize) < 0) {
                return SimpleValidationResult.getFailed(
                        "_replenishmentOrderNonMerchandiseEnteredQtyLessHalfPackSizeValidationMsg",
                        packSizeValue, item.getItemId());
            } else {
                return IValidationResult.SUCCESS;
            }
        }
    }
}
