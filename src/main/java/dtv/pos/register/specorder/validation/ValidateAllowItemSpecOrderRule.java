/*
 * Checks the current item from scope in a fixed order: first its disallow-special-order flag, then
 * its availability code, returning the first failure found and success otherwise.
 */
package dtv.pos.register.specorder.validation;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.ItemAvailabilityCode;

/** Validate that item may be special ordered. */
public class ValidateAllowItemSpecOrderRule extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {
        IItem item = getScopedValue(ValueKeys.CURRENT_ITEM);
        // The failure message gets the item ID as a literal argument and its description as a text
        // argument.
        if (item.getOptions().getDisallowSpecialOrder()) {
            IFormattable[] args = new IFormattable[] {
                    FF.getLiteral(item.getItemId()),
                    FF.getSimpleFormattable(item.getDescription())};
            IFormattable msg = FF.getTranslatable("_validatemessage34", args);
            return SimpleValidationResult.getFailed(msg);
        }

        // Validate item availability code
        String availCode = item.getOptions().getItemAvailabilityCode();
        // Availability codes are matched case-insensitively, so the NA name in lower case still
        // fails; any other code, including null, passes.
        if (ItemAvailabilityCode.NA.getName().equalsIgnoreCase(availCode)) {
            return SimpleValidationResult.getFailed("_saleItemNotAvailable");
        } else if (ItemAvailabilityCode.RECALL.getName().equalsIgnoreCase(availCode)) {
            return SimpleValidationResult.getFailed("_saleItemRecalled");
        }
        return IValidationResult.SUCCESS;
    }

}
