/*
 * Validation rule that fails when the scoped current device access is in QUICK_CONFIG status, and
 * passes for every other status, so quick-config devices are kept out of the action being
 * validated.
 */
package dtv.pos.register.device;

import dtv.cheetah.CheetahClientDeviceAccess;
import dtv.cheetah.CheetahDeviceAccessStatus;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;

public class ValidateNotQuickConfig extends AbstractValidationRule {
    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        // A current device access must be in scope; it is cast and read with no null check.
        CheetahClientDeviceAccess access = (CheetahClientDeviceAccess)getScopedValue(ValueKeys.CURRENT_CHEETAH_CLIENT_DEVICE_ACCESS);
        if (access.getAccessStatus() == CheetahDeviceAccessStatus.QUICK_CONFIG) {
            result = SimpleValidationResult.getFailed("_cheetahClientDeviceAccessQuickConfigNotAllowable");
        }
        return result;
    }
}
