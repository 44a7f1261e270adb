package dtv.pos.register.modifyitem;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.register.returns.ReturnType;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * This class validates quantity changes on the current line item. If it is a verified return, the
 * rule automatically fails.
 */
public class ValidateVerifiedReturnItemChangeQuantityRule extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {
        ISaleReturnLineItem lineItem = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // Unlike the price, discount and tax rules, no setting relaxes this: a verified return
        // line always fails a quantity change. Other lines pass.
        if (lineItem.getReturn() && ReturnType.VERIFIED.matches(lineItem.getReturnTypeCode())) {
            IFormattable errorMessage = FF.getTranslatable("_verifiedReturnItemQuantityChangeNotAllowed");
            return SimpleValidationResult.getFailed(errorMessage);
        }

        return IValidationResult.SUCCESS;
    }

}
