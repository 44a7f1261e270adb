/*
 * Allows releasing the selected IP cash drawer only when the scoped in-use map holds true for its
 * cash drawer id.
 */
package dtv.pos.hardware.ipcashdrawer.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;

import java.util.Map;

public class IpCashDrawerReleaseValidationRule extends AbstractValidationRule {
    @Override
    public IValidationResult validate() {
        IValidationResult result = SimpleValidationResult.getFailed("_couldNotReleaseMessage");

        IIpCashDrawerDevice device = getScopedValue(ValueKeys.SELECTED_CASHDRAWER);
        Map<String, Boolean> drawersInUse = getScopedValue(ValueKeys.IP_CASHDRAWER_IN_USE_MAP);

        Boolean inUse = drawersInUse.get(device.getCashDrawerId());

        // A missing entry is treated as not in use, so a drawer never recorded in the map cannot
        // be released.
        if (inUse != null && inUse) {
            result = IValidationResult.SUCCESS;
        }

        return result;
    }
}
