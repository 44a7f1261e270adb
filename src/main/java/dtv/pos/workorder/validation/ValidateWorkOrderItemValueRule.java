package dtv.pos.workorder.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.NumberUtils;

import java.math.BigDecimal;

public class ValidateWorkOrderItemValueRule extends AbstractValidationRule {
    @Override
    public IValidationResult validate() {
        BigDecimal value = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);

        // If there is no value provided, this is a failure.
        if (value == null) {
            // A missing price fails without a message key.
            return SimpleValidationResult.getFailed();
        }
        // no negative value entries
        if (NumberUtils.isNonNegative(value)) {
            // Zero passes as well as positive values; only negative values reach the failure
            // below.
            return IValidationResult.SUCCESS;
        }
        return SimpleValidationResult.getFailed("_workorderValidationMsg2"); // Please specify a
                                                                             // positive value or 0
                                                                             // value for the Work
                                                                             // Order Item.

    }
}
