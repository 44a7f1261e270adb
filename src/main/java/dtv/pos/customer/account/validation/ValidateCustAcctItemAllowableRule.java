/*
 * Fails when the current item's type code matches NON_PHYSICAL, and reports the item id and
 * description. Every other item type passes. A current item must be in scope.
 */
package dtv.pos.customer.account.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.type.ItemType;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.itm.IItem;

public class ValidateCustAcctItemAllowableRule extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;

        IItem item = getScopedValue(ValueKeys.CURRENT_ITEM);

        if (ItemType.NON_PHYSICAL.matches(item.getItemTypeCode())) {
            result = SimpleValidationResult.getFailed("_custAcctItemNotAllowed", item.getItemId(),
                item.getDescription());
        }

        return result;
    }
}
