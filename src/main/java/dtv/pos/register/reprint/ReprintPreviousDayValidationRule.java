package dtv.pos.register.reprint;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractSecuredValidationRule;
import dtv.pos.framework.validation.ValidationResult;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.Date;

/**
 * A rule that checks to see if the selected transaction is older than
 * the current business date. If so, secured access is required.
 */
public class ReprintPreviousDayValidationRule
        extends AbstractSecuredValidationRule {
    public IValidationResult validate() {
        IValidationResult result = null;
        IPosTransaction trans = (IPosTransaction) getScopedValue(ValueKeys.SELECTED_TRANSACTION);

        // With no current business date the rule always passes. A transaction whose business date
        // is earlier than the current one yields an overridable result that needs the rule's
        // privilege. Later or equal dates pass.
        if (_stationState.getCurrentBusinessDate() != null && _stationState.getCurrentBusinessDate()
                .compareTo((Date) trans.getBusinessDate()) > 0) {
            IFormattable msg = FF.getTranslatable("_reprintPreviousDaySecurityPrompt");
            result = ValidationResult.getOverridable(msg, getPrivilege());
        } else {
            result = IValidationResult.SUCCESS;
        }

        return result;
    }
}
