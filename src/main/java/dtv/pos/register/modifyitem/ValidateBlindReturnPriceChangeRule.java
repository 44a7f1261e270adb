/*
 * Gives an overridable failure, tied to this rule's privilege, when the blind return lowest price
 * setting is on and the current sale line is a blind return. Every other case succeeds.
 */
package dtv.pos.register.modifyitem;

import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractSecuredValidationRule;
import dtv.pos.framework.validation.ValidationResult;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.register.returns.ReturnType;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

public class ValidateBlindReturnPriceChangeRule extends AbstractSecuredValidationRule {

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IValidationResult validate() {
        // When the setting is off, the sale line is not even read and the rule succeeds.
        if (_sysConfig.isBlindReturnLowestPriceEnabled()) {

            IFormattable failureMessage = FF.getSimpleFormattable("_securedBlindReturnLowestPrice");
            ISaleReturnLineItem item = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);

            // Both conditions must hold: the return flag must be set and the return type code must
            // match BLIND.
            if (item.getReturn() && ReturnType.BLIND.matches(item.getReturnTypeCode())) {
                // The failure carries the privilege from getPrivilege, so it can be overridden
                // rather than being a hard failure.
                return ValidationResult.getOverridable(failureMessage, getPrivilege());
            }
        }

        return IValidationResult.SUCCESS;
    }

}
