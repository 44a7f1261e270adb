/*
 * Returns an overridable result with the item-not-on-file message and this rule's privilege on
 * every call, without reading any scoped value.
 */
package dtv.pos.register;

import dtv.i18n.IFormattable;
import dtv.pos.framework.validation.AbstractSecuredValidationRule;
import dtv.pos.framework.validation.ValidationResult;
import dtv.pos.iframework.validation.IValidationResult;

public class ValidateCanSeeItemNotOnFileRule extends AbstractSecuredValidationRule{
    public IValidationResult validate() {
        IFormattable msg = FF.getTranslatable("_itemNotOnFileOverride");
        return ValidationResult.getOverridable(msg, getPrivilege());
    }
}
