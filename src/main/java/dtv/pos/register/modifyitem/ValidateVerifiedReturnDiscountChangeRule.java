/*
 * Blocks discount changes on the current line when it is a return whose return type code matches
 * the verified type. When the configuration permits changes to verified returns, every call
 * succeeds without the line being read from scope.
 */
package dtv.pos.register.modifyitem;

import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.register.returns.ReturnType;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * Validates that the discount of a verified return line item is not changed, unless changes to
 * verified returns are allowed.
 */
public class ValidateVerifiedReturnDiscountChangeRule extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {
        if (!ConfigurationMgr.allowVerifiedReturnChanges()) {
            ISaleReturnLineItem lineItem = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
            // A null line, a line that is not a return, or a return of another type passes. The
            // translatable failure message is built only when the change is refused.
            if (lineItem != null && lineItem.getReturn()
                    && ReturnType.VERIFIED.matches(lineItem.getReturnTypeCode())) {
                IFormattable errorMessage = FF.getTranslatable("_verifiedReturnItemDiscountChangeNotAllowed");
                return SimpleValidationResult.getFailed(errorMessage);
            }
        }

        return IValidationResult.SUCCESS;
    }
}
