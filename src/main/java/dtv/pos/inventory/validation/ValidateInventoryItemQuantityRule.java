/*
 * Validation rule that fails unless the entered item quantity is present and greater than zero.
 */
package dtv.pos.inventory.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;

import java.math.BigDecimal;

/**
 * ValidateInventoryItemQuantityRule - Validate if the entered item quantity is a positive number.
 */
public class ValidateInventoryItemQuantityRule extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {
        BigDecimal enteredQuantity = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
        IValidationResult result = IValidationResult.SUCCESS;
        // compareTo ignores scale, so 0.00 counts as zero and fails while 0.01 passes; a null
        // quantity fails before compareTo is reached.
        if (enteredQuantity == null || enteredQuantity.compareTo(BigDecimal.ZERO) <= 0) {
            result = SimpleValidationResult.getFailed("_inventoryInvalidQuantityMessage");
        }
        return result;
    }
}
