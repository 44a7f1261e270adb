package dtv.pos.register.returns;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.register.IItemLocator;
import dtv.pos.register.ItemLocator;
import dtv.xst.dao.itm.IItem;

/**
 * This validation rule checks if the item being returned is a Non physical item or not. Only physical items can be
 * returned.
 *
 *
 */
public class ValidateReturnNonPhysicalItemRule extends AbstractValidationRule {
    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        IItem item = getScopedValue(ValueKeys.CURRENT_ITEM);

        // A missing item passes. Only items the locator reports as monetary fail, and that failure
        // cannot be overridden.
        if (item != null) {
            IItemLocator itemLocator = ItemLocator.getLocator();
            if (itemLocator.isMonetary(item)) {
                result = SimpleValidationResult.getFailed("_returnNonPhysicalItemsNotAllowed");
            }
        }
        return result;
    }
}
