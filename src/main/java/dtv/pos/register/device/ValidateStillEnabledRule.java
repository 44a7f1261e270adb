/*
 * Validation rule that fails with the still-enabled message key when the scoped current device
 * access has ENABLED status. It passes for any other status and so acts as a guard that requires
 * the device to be disabled first.
 */
package dtv.pos.register.device;

import dtv.cheetah.CheetahClientDeviceAccess;
import dtv.cheetah.CheetahDeviceAccessStatus;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;

public class ValidateStillEnabledRule extends AbstractValidationRule {
    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        // Requires the current device access in scope; the value is dereferenced straight after
        // the cast.
        CheetahClientDeviceAccess access = (CheetahClientDeviceAccess)getScopedValue(ValueKeys.CURRENT_CHEETAH_CLIENT_DEVICE_ACCESS);
        if (access.getAccessStatus() == CheetahDeviceAccessStatus.ENABLED) {
            result = SimpleValidationResult.getFailed("_cheetahClientDeviceAccessStillEnabled");
        }
        return result;
    }
}
