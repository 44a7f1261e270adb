package dtv.pos.register;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.kits.KitUtils;
import dtv.xst.dao.trl.IKitComponentModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * <P>
 * This rule check the current line item to see if it can changed its serial number. The main
 * objective of the method is to prevent the cashier changing the serial number for a return line
 * and handle the special case where the current selected item is a kit item.
 * 
 * 
 */
@SuppressWarnings("nls")
public class ValidateChangeSerialNumberRule extends AbstractValidationRule {
    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        ISaleReturnLineItem currentLine = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // A return line always fails, whatever its kit or serial state.
        if (currentLine.getReturn()) {
            return SimpleValidationResult.getFailed("_returnItemUpdateSerialNumberNotAllowed");
        }

        // A non-kit line passes. A kit passes only with at least one serialized component; a kit with
        // no serials falls through to the failure. The current line must be in scope.
        if (!KitUtils.isKit(currentLine)) {
            return result;
        }
        for (IKitComponentModifier kitComponent : currentLine.getKitComponentModifiers()) {
            if (kitComponent.getSerialNumber() != null) {
                return result;
            }
        }

        result = SimpleValidationResult.getFailed("_nonSerializedItemSelected");
        return result;
    }
}
