/*
 * Validation rule that fails when the retail location is not open. The failure carries the key
 * _systemCycleNotifyUnableToOpenSystemClosedCashdrawer; otherwise the rule returns the shared
 * SUCCESS result.
 */
package dtv.pos.systemcycle.cashdrawer;

import dtv.pos.framework.systemcycle.SystemCycleHelper;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;

import javax.inject.Inject;

/**
 * will fail if the system is closed
 *
 */
public class ValidateOpenCashdrawerRule extends AbstractValidationRule {

    @Inject
    private SystemCycleHelper _systemCycleHelper;

    @Override
    public IValidationResult validate() {
        // Success is the default and is replaced only when the location is closed.
        IValidationResult result = IValidationResult.SUCCESS;
        if (!_systemCycleHelper.isRetailLocationOpen()) {
            result = SimpleValidationResult.getFailed("_systemCycleNotifyUnableToOpenSystemClosedCashdrawer");
        }
        return result;
    }

}
