/*
 * Passes unless the selected IP cash drawer has a status other than NEW and cannot be verified in
 * the database by IpCashDrawerUtil. In that case the drawer's status is set to RESET and saved,
 * and the device-reset failure is returned.
 */
package dtv.pos.hardware.ipcashdrawer.validation;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.hardware.ipcashdrawer.IpCashDrawerUtil;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;

public class IpCashDrawerIsInResetStatusValidationRule extends AbstractValidationRule {
    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;

        IIpCashDrawerDevice device = getScopedValue(ValueKeys.SELECTED_CASHDRAWER);
        String selectedStatus = device.getDrawerStatus();

        // NEW drawers skip the database check entirely, so they always pass.
        if (!"NEW".equalsIgnoreCase(selectedStatus)) {
            if (!IpCashDrawerUtil.verifyDeviceInDB(device)) {
                device.setDrawerStatus("RESET");
                DataFactory.makePersistent(device);
                result = SimpleValidationResult.getFailed("_deviceResetMessage");
            }
        }

        return result;
    }
}
