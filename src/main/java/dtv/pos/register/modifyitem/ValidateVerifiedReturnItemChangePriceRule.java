package dtv.pos.register.modifyitem;

import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractSecuredValidationRule;
import dtv.pos.framework.validation.ValidationResult;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.register.returns.ReturnType;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * This class validates price changes on a verified return line item. The change fails outright
 * unless changes to verified returns are allowed, in which case it can be overridden.
 */
public class ValidateVerifiedReturnItemChangePriceRule extends AbstractSecuredValidationRule {
    @Override
    public IValidationResult validate() {
        ISaleReturnLineItem lineItem = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // Non-return lines and returns of any other type pass unchecked.
        if (lineItem.getReturn() && ReturnType.VERIFIED.matches(lineItem.getReturnTypeCode())) {
            IFormattable errorMessage = FF.getTranslatable("_verifiedReturnItemPriceChangeNotAllowed");
            // With verified-return changes disallowed this is a hard failure. Otherwise the same
            // message becomes overridable by someone holding this rule's privilege.
            if (!ConfigurationMgr.allowVerifiedReturnChanges()) {
                return SimpleValidationResult.getFailed(errorMessage);
            }
            return ValidationResult.getOverridable(errorMessage, getPrivilege());
        }

        return IValidationResult.SUCCESS;
    }
}
