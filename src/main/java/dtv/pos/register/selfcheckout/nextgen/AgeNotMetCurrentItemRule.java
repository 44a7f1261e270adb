/*
 * Fails validation for the current sale line when its AGE_VERIFICATION_STATUS string property
 * matches the denied status, and otherwise succeeds. The failure message is the line item's
 * description.
 */
package dtv.pos.register.selfcheckout.nextgen;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.register.RegisterConstants;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

public class AgeNotMetCurrentItemRule extends AbstractValidationRule {
    @Inject
    private FormattableFactory _formattables;

    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        ISaleReturnLineItem currentLine = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        if (RegisterConstants.AgeVerificationStatus.DENIED.matches(
                        currentLine.getStringProperty("AGE_VERIFICATION_STATUS"))) {
            // The description is wrapped as a simple formattable so that the failure shows the
            // item's name as its message.
            IFormattable description = _formattables.getSimpleFormattable(currentLine.getItem().getDescription());
            result = SimpleValidationResult.getFailed(description);
        }
        return result;
    }
}
