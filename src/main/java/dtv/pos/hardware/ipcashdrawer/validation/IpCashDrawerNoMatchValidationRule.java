/*
 * Succeeds only when the scanned cash drawer id equals the selected drawer's id, ignoring case. A
 * null scanned id, a missing selection or a selected drawer without an id all give the no-match
 * failure.
 */
package dtv.pos.hardware.ipcashdrawer.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;

public class IpCashDrawerNoMatchValidationRule extends AbstractValidationRule {
    @Override
    public IValidationResult validate() {
        IValidationResult result = SimpleValidationResult.getFailed("_scanCashdrawerBarcodeNoMatchMessage");

        String cashdrawerId = getScopedValue(ValueKeys.SCANNED_CASHDRAWER_ID);
        IIpCashDrawerDevice device = getScopedValue(ValueKeys.SELECTED_CASHDRAWER);

        if (cashdrawerId != null && (device != null && device.getCashDrawerId() != null)) {
            // For example, a scanned drawer01 matches a selected drawer with id DRAWER01.
            if (cashdrawerId.equalsIgnoreCase(device.getCashDrawerId())) {
                result = IValidationResult.SUCCESS;
            }
        }

        return result;
    }
}
