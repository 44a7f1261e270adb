/*
 * Passes only when the current item exists and its options mark it as warranty-eligible.
 */
package dtv.pos.warranty.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.itm.IItem;

public class ValidateItemEligibilityRule extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {
        IItem coveredItem = (IItem)getScopedValue(ValueKeys.CURRENT_ITEM);
        // A missing item also fails, with the same message as an ineligible one.
        if (coveredItem == null || !coveredItem.getOptions().getWarranty()) {
            return SimpleValidationResult.getFailed("_warrantyItemNotEligibleError");
        }
        return IValidationResult.SUCCESS;
    }

}
