/*
 * Validation rule that fails when the current item is flagged as not inventoried; when no current
 * item is set, it succeeds.
 */
package dtv.pos.inventory.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.itm.IItem;

/**
 * Fails if the current item is flagged as not inventoried.
 */
public class NonInventoriedItemValidationRule extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        // A null item passes, so this rule only blocks an item that is present and flagged.
        if (item != null && item.getNotInventoried()) {
            return SimpleValidationResult.getFailed("_nonInventoriedItemEntryNotAllowedMessage");
        }
        return IValidationResult.SUCCESS;
    }

}
