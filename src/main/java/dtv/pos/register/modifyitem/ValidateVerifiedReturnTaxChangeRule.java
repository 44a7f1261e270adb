/*
 * Blocks tax changes on the current sale line when that line is a verified return. It allows them
 * when the configuration permits changes to verified returns or when the line is not a verified
 * return.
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
 * Validates that the current line item is not a verified return, unless changes to verified
 * returns are allowed.
 */
public class ValidateVerifiedReturnTaxChangeRule extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {
        // The configuration is checked first, so when changes are allowed the scoped line is never
        // fetched and the rule always succeeds.
        if (!ConfigurationMgr.allowVerifiedReturnChanges()) {
            ISaleReturnLineItem lineItem = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
            // A null line, or a return of any other type, passes.
            if (lineItem != null && lineItem.getReturn() && ReturnType.VERIFIED.matches(lineItem.getReturnTypeCode())) {
                IFormattable errorMessage = FF.getTranslatable("_verifiedReturnItemTaxChangeNotAllowed");
                return SimpleValidationResult.getFailed(errorMessage);
            }
        }

        return IValidationResult.SUCCESS;
    }

}
