/*
 * Allows deactivating the selected IP cash drawer only when its status, compared without regard to
 * case, is CONFIGURED, ACTIVE or INACTIVE. Otherwise it returns the could-not-deactivate failure.
 */
package dtv.pos.hardware.ipcashdrawer.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;

public class IpCashDrawerDeactivateValidationRule extends AbstractValidationRule {
    @Override
    public IValidationResult validate() {
        // Failure is the starting result and is replaced only by the status match below.
        IValidationResult result = SimpleValidationResult.getFailed("_couldNotDeactivateMessage");

        IIpCashDrawerDevice device = getScopedValue(ValueKeys.SELECTED_CASHDRAWER);

        String selectedStatus = device.getDrawerStatus();
        if ("CONFIGURED".equalsIgnoreCase(selectedStatus)
                || "ACTIVE".equalsIgnoreCase(selectedStatus)
                || "INACTIVE".equalsIgnoreCase(selectedStatus)) {
            result = IValidationResult.SUCCESS;
        }

        return result;
    }
}
