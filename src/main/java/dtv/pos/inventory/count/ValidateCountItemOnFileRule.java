package dtv.pos.inventory.count;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;

/**
 * The rule that refuses an item entered for a count that is not on file (no item was found for the
 * id entered), before the count's prompt op takes it.
 */
public class ValidateCountItemOnFileRule extends AbstractValidationRule {

    /** {@inheritDoc} */
    @Override
    public IValidationResult validate() {
        return (getScopedValue(ValueKeys.CURRENT_ITEM) != null) ? IValidationResult.SUCCESS
                : SimpleValidationResult.getFailed("_promptmsg145");
    }
}
