/*
 * Allows activating the selected IP cash drawer only when its status, compared without regard to
 * case, is CONFIGURED, INACTIVE or ACTIVE. Any other status, such as NEW or RESET, yields the
 * could-not-activate failure.
 */
package dtv.pos.hardware.ipcashdrawer.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;

public class IpCashDrawerActivateValidationRule extends AbstractValidationRule {
    @Override
    public IValidationResult validate() {
        // Failure is the default, and only a matching status below replaces it with success.
        IValidationResult result = SimpleValidationResult.getFailed("_couldNotActivateMessage");

        IIpCashDrawerDevice device = getScopedValue(ValueKeys.SELECTED_CASHDRAWER);

        String selectedStatus = device.getDrawerStatus();
        if ("CONFIGURED".equalsIgnoreCase(selectedStatus)
                || "INACTIVE".equalsIgnoreCase(selectedStatus)
                || "ACTIVE".equalsIgnoreCase(selectedStatus)) {
            result = IValidationResult.SUCCESS;
        }

        return result;
    }
}
