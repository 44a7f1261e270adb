/*
 * Fails when the scoped item has its disallow-order option set, with a translated message; with no
 * item in scope, or the option unset, it succeeds.
 */
package dtv.pos.order;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.itm.IItem;

/**
 * Validates whether an item is allowed on an order.
 */
public class ValidateOrderAllowedRule extends AbstractValidationRule {
    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        if (item != null && item.getOptions().getDisallowOrder()) {
            // The message gets two arguments in this order: the item id as a literal, then the
            // description as a simple formattable.
            IFormattable[] args = new IFormattable[]{
                FF.getLiteral(item.getItemId()),
                FF.getSimpleFormattable(item.getDescription())
            };
            IFormattable msg = FF.getTranslatable("_orderItemNotAllowed", args);
            result = SimpleValidationResult.getFailed(msg);
        }
        return result;
    }
}
