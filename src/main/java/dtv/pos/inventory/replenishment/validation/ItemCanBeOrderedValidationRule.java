/*
 * Fails an item for ordering when its availability code is set and is anything other than
 * AVAILABLE, ignoring case.
 */
package dtv.pos.inventory.replenishment.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.StringUtils;
import dtv.xst.dao.itm.IItem;

/**
 * This rule fails if an item exists but cannot be ordered.
 */
public class ItemCanBeOrderedValidationRule extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {
        IItem item = getScopedValue(ValueKeys.CURRENT_ITEM);

        // An empty availability code passes: available passes, DISCONTINUED fails. The item is
        // read with no null check, so a current item must be in scope.
        if (!StringUtils.isEmpty(item.getOptions().getItemAvailabilityCode())
                && !"AVAILABLE".equalsIgnoreCase(item.getOptions().getItemAvailabilityCode())) {
            return SimpleValidationResult.getFailed("_replenishmentItemEntryAllowToBeOrderedMessage");
        } else {
            return IValidationResult.SUCCESS;
        }
    }
}
