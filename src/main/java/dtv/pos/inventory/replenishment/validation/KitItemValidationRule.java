/*
 * Allows an item to be ordered only when one is in scope and KitUtils.isKit says it is not a kit.
 */
package dtv.pos.inventory.replenishment.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.kits.KitUtils;
import dtv.xst.dao.itm.IItem;

/**
 * Validate to ensure that no kit items are selected in the ordering of an item.
 */
@SuppressWarnings({"java:S1192"})
public class KitItemValidationRule extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {
        final String failureMessage = "_replenishmentItemEntryAllowKitItemMessage";
        IItem currentItem = getScopedValue(ValueKeys.CURRENT_ITEM);

        // A missing current item and a kit item both fall through to the same failure message.
        if (currentItem != null && !KitUtils.isKit(currentItem)) {
            return IValidationResult.SUCCESS;
        }
        return SimpleValidationResult.getFailed(failureMessage);
    }
}
