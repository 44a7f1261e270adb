/*
 * Checks whether the item in scope may be sold by turning the availability code stored in its
 * options into an ItemAvailabilityCode. The not-available and recalled codes fail the validation,
 * each with its own message key.
 */
package dtv.pos.register.sale;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.ItemAvailabilityCode;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ValidateItemAvailableRule extends AbstractValidationRule {

    private static final Logger logger_ = LogManager.getLogger(ValidateItemAvailableRule.class);

    @Override
    public IValidationResult validate() {
        IItem item = (IItem)getScopedValue(ValueKeys.CURRENT_ITEM);

        switch (getItemAvailabilityCode(item)) {
        case NA:
            return SimpleValidationResult.getFailed("_saleItemNotAvailable");
        case RECALL:
            return SimpleValidationResult.getFailed("_saleItemRecalled");
        // Every other code passes, including the AVAILABLE fallback.
        default:
            return IValidationResult.SUCCESS;
        }
    }

    protected ItemAvailabilityCode getItemAvailabilityCode(IItem item) {
        try {
            // valueOf needs the exact constant name. A null item, null options, a null code or an
            // unknown name all throw into the catch below, so the item passes validation.
            return ItemAvailabilityCode.valueOf(item.getOptions().getItemAvailabilityCode());
        }
        catch (Exception ex) {
            // Gobble any exceptions.
            logger_.debug("CAUGHT EXCEPTION", ex);
            // Default to available if no valid availability code is assigned to the item.
            return ItemAvailabilityCode.AVAILABLE;
        }
    }
}
