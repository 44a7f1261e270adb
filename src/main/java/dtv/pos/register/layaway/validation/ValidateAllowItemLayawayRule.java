/*
 * Checks that the item in scope may be put on layaway. It fails with no message when no item is in
 * scope. It fails with a translated message naming the item ID and description when the item's
 * options forbid layaway, and succeeds otherwise.
 */
package dtv.pos.register.layaway.validation;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.itm.IItem;

/**
 * If the DISALLOWLAYAWAY item options bit is turned on, then this rule fails.
 */
public class ValidateAllowItemLayawayRule
    extends AbstractValidationRule {

    /**
     * {@inheritDoc}
     */
    @Override
    public IValidationResult validate() {
        IItem item = getScopedValue(ValueKeys.CURRENT_ITEM);
        // A missing item counts as a failure, not a pass, so this rule does not accept an empty
        // scope.
        if (item == null) {
            return SimpleValidationResult.getFailed();
        }
        if (item.getOptions().getDisallowLayaway()) {
            // The item ID goes in as a literal and the description as a simple formattable,
            // filling the message's two arguments.
            IFormattable[] args = new IFormattable[] {FF.getLiteral(item.getItemId()),
                    FF.getSimpleFormattable(item.getDescription()) };
            IFormattable msg = FF.getTranslatable("_validatemessage21", args); 
            return SimpleValidationResult.getFailed(msg);
        }

        return IValidationResult.SUCCESS;
    }
}
