/*
 * Allows fetching the log of the selected IP cash drawer for any status except NEW and RESET,
 * compared without regard to case. Those two statuses yield the could-not-get-log failure.
 */
package dtv.pos.hardware.ipcashdrawer.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;

public class IpCashDrawerLogValidationRule extends AbstractValidationRule {
    @Override
    public IValidationResult validate() {
        IValidationResult result = SimpleValidationResult.getFailed("_couldNotGetLogMessage");

        IIpCashDrawerDevice device = getScopedValue(ValueKeys.SELECTED_CASHDRAWER);
        String selectedStatus = device.getDrawerStatus();

        // Any other status passes, including a null one, since equalsIgnoreCase returns false for
        // null.
        if (!"NEW".equalsIgnoreCase(selectedStatus) && !"RESET".equalsIgnoreCase(selectedStatus)) {
            result = IValidationResult.SUCCESS;
        }

        return result;
    }
}
