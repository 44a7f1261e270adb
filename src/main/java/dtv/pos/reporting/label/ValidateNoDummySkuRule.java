package dtv.pos.reporting.label;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractSecuredValidationRule;
import dtv.pos.iframework.type.ItemType;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.itm.IItem;

/**
 * Validate the item is not a dummy item. Dummy items should not be allowed to print labels.
 */
public class ValidateNoDummySkuRule extends AbstractSecuredValidationRule {

    @Override
    public IValidationResult validate() {
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        // Only the not-on-file type is rejected here; non-physical items pass this rule and are
        // checked by ValidateNonPhysicalItemRule.
        if (ItemType.NOT_ON_FILE.matches(item.getItemTypeCode())) {
            return SimpleValidationResult.getFailed("_shelfLabelItemNoDummyItemMessage");
        }
        return IValidationResult.SUCCESS;
    }
}
