/*
 * Validation rule that fails with the already-blocked message key when the device access held in
 * scope under the current-access key has BLOCKED status. Any other status, including ENABLED and
 * QUICK_CONFIG, passes with the shared success result.
 */
package dtv.pos.register.device;

import dtv.cheetah.CheetahClientDeviceAccess;
import dtv.cheetah.CheetahDeviceAccessStatus;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;

public class ValidateAlreadyBlockedRule extends AbstractValidationRule {
    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        // A current device access must already be in scope, since the cast value is dereferenced
        // with no null check.
        CheetahClientDeviceAccess access = (CheetahClientDeviceAccess) getScopedValue(ValueKeys.CURRENT_CHEETAH_CLIENT_DEVICE_ACCESS);
        if (access.getAccessStatus() == CheetahDeviceAccessStatus.BLOCKED) {
            result = SimpleValidationResult.getFailed("_cheetahClientDeviceAccessAlreadyBlocked");
        }
        return result;
    }
}
