package dtv.pos.workorder.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.itm.IItem;

/**
 * Validation Rule to Verify the Item Does Not Have WorkOrder Disabled
 */
public class ValidateAllowItemWorkOrderRule extends AbstractValidationRule {

    /**
     * The current item must be in scope and non-null. Only an item whose options disallow work
     * orders fails; every other item passes.
     */
    @Override
    public IValidationResult validate() {
        // Get the item from the UI
        IItem item = getScopedValue(ValueKeys.CURRENT_ITEM);

        // Is WorkOrder disabled?  If so, fail with a message
        if (item.getOptions().getDisallowWorkOrder()) {
            return SimpleValidationResult.getFailed("_validatemessage44"); // "You must scan or *LOOKUP* an item that CAN be covered with a work order to add to the work order item list."
        }
        return IValidationResult.SUCCESS;
    }
}
