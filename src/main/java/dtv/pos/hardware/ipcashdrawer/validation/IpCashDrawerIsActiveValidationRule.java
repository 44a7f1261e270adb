/*
 * Reads the scanned IP cash drawer device from scope and fails with the not-active message when
 * its status is anything other than ACTIVE, ignoring case.
 */
package dtv.pos.hardware.ipcashdrawer.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;

/**
 * Rule verifies that the scanned IP Cash drawer, if any, is in an ACTIVE state
 *
 */
@SuppressWarnings("serial")
public class IpCashDrawerIsActiveValidationRule extends AbstractValidationRule {
    @Override
    public IValidationResult validate() {
        // Success is the default, so when no device was scanned (null in scope) the rule passes
        // rather than blocking the flow.
        IValidationResult result = IValidationResult.SUCCESS;
        IIpCashDrawerDevice device = getScopedValue(ValueKeys.SCANNED_CASHDRAWER_DEVICE);

        if (device != null) {
            if (!"ACTIVE".equalsIgnoreCase(device.getDrawerStatus())) {
                result = SimpleValidationResult.getFailed("_scanCashdrawerBarcodeIsNotActiveErrorMessage");
            }
        }

        return result;
    }
}
