/*
 * Decides whether the selected IP cash drawer may be configured. A drawer already in RESET always
 * fails. A CONFIGURED drawer that fails the database check is moved to RESET, saved, and reported
 * as reset. Every other case passes.
 */
package dtv.pos.hardware.ipcashdrawer.validation;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.hardware.ipcashdrawer.IpCashDrawerUtil;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;

public class IpCashDrawerConfigureValidationRule extends AbstractValidationRule {
    @Override
    public IValidationResult validate() {
        IValidationResult result = SimpleValidationResult.getFailed("_couldNotConfigureMessage");

        IIpCashDrawerDevice device = getScopedValue(ValueKeys.SELECTED_CASHDRAWER);
        String selectedStatus = device.getDrawerStatus();

        if (!"RESET".equalsIgnoreCase(selectedStatus)) {
            if (!IpCashDrawerUtil.verifyDeviceInDB(device)) {
                if ("CONFIGURED".equalsIgnoreCase(selectedStatus)) {
                    // The status is changed and persisted before returning, so a later pass
                    // through this rule sees RESET and fails with the could-not-configure message.
                    device.setDrawerStatus("RESET");
                    DataFactory.makePersistent(device);
                    return SimpleValidationResult.getFailed("_deviceResetMessage");
                }
            }
            result = IValidationResult.SUCCESS;
        }

        return result;
    }
}
