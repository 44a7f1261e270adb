package dtv.pos.warranty.info;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.ValidationWithoutPromptOp;

/**
 * The intent of this operation is to validate the warranty information collected. It applies only
 * when warranty items have been selected.
 */
public class ValidateExistingWarrantiesOp extends ValidationWithoutPromptOp {

    public ValidateExistingWarrantiesOp() {
    }

    /**
     * Any non-null value applies, so an empty collection still triggers validation.
     */
    @Override
    public boolean isOperationApplicable() {
        return getScopedValue(ValueKeys.SELECTED_WARRANTY_ITEMS) != null;
    }
}
