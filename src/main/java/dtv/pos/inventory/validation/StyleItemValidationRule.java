/*
 * Validation rule that rejects the current item when its level code is exactly "STYLE"; no current
 * item passes.
 */
package dtv.pos.inventory.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.itm.IItem;

/**
 * Validate whether upc entered is at level type as STYLE or not
 */
public class StyleItemValidationRule extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        // Case-sensitive equals on the item's code, so "Style" would pass, and the level code must
        // be non-null when an item is present.
        if (item != null && item.getItemLevelCode().equals("STYLE")) {
            return SimpleValidationResult.getFailed("_replenishmentItemEntryAllowStyleItemMessage");
        }
        return IValidationResult.SUCCESS;
    }

}
