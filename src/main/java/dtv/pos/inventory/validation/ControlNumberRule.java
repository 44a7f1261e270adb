package dtv.pos.inventory.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.inv.ICarton;

/**
 * ControlNumberRule - Validate if the entered control number is equal to the control number of the
 * current highlighted carton.
 */
public class ControlNumberRule extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {
        ICarton carton = (ICarton) getScopedValue(ValueKeys.CURRENT_RECEIVING_CARTON);
        String controlNum = (String) getScopedValue(ValueKeys.ENTERED_CONTROL_NUMBER);
        // The match ignores case. The carton's number is the receiver, so a null entry fails
        // instead of throwing, but the carton itself must be present.
        return carton.getControlNumber().equalsIgnoreCase(controlNum) ? IValidationResult.SUCCESS
                : SimpleValidationResult.getFailed("_cartonControlNumNotMatch");
    }

}
