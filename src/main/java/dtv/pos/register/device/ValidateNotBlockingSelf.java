/*
 * Validation rule that stops a register from acting on its own device access: it fails when the
 * scoped access record belongs to the same workstation this register runs on.
 */
package dtv.pos.register.device;

import dtv.cheetah.CheetahClientDeviceAccess;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;

public class ValidateNotBlockingSelf extends AbstractValidationRule {
    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        CheetahClientDeviceAccess access = (CheetahClientDeviceAccess) getScopedValue(ValueKeys.CURRENT_CHEETAH_CLIENT_DEVICE_ACCESS);
        // The access record's workstation comes from its model, and this register's workstation
        // comes from the inherited station state.
        if (access.getModel().getWorkstationId() == _stationState.getWorkstationId()) {
            result = SimpleValidationResult.getFailed("_cheetahClientDeviceAccessCannotBlockSelf");
        }
        return result;
    }
}
