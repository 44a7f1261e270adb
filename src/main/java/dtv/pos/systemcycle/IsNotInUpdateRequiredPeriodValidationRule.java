/*
 * Validation that fails with the message key "_cannotUseRegisterWhenUpdateRequired" once the
 * environment reports that the update grace period has expired, and succeeds otherwise, so
 * register use is blocked only after that period ends.
 */
package dtv.pos.systemcycle;

import dtv.pos.common.EnvironmentHelper;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;

import javax.inject.Inject;

public class IsNotInUpdateRequiredPeriodValidationRule extends AbstractValidationRule {

    @Inject
    private EnvironmentHelper _environmentHelper;

    @Override
    public IValidationResult validate() {
        return _environmentHelper.hasUpdateGracePeriodExpired()
                ? SimpleValidationResult.getFailed("_cannotUseRegisterWhenUpdateRequired")
                : IValidationResult.SUCCESS;
    }
}
