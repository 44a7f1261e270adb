/*
 * Allows opening the selected IP cash drawer unless the scoped open-state map already records it
 * as open. When no drawer is selected, it fails with the nothing-selected message instead of the
 * generic action failure.
 */
package dtv.pos.hardware.ipcashdrawer.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;

import java.util.Map;

public class IpCashDrawerOpenValidationRule extends AbstractValidationRule {

    @SuppressWarnings("unchecked")
    @Override
    public IValidationResult validate() {
        IValidationResult result = SimpleValidationResult.getFailed("_couldNotPerformActionMessage");

        IIpCashDrawerDevice device = getScopedValue(ValueKeys.SELECTED_CASHDRAWER);

        if (device != null) {
            Map<String, Boolean> drawersOpen = getScopedValue(ValueKeys.IP_CASHDRAWER_OPEN_MAP);

            Boolean isOpen = drawersOpen.get(device.getCashDrawerId());
            // A drawer absent from the map counts as closed and passes, so only an entry of true
            // blocks the action.
            if (isOpen == null || (isOpen != null && (!isOpen))) {
                result = IValidationResult.SUCCESS;
            }
        } else {
            result = SimpleValidationResult.getFailed("_ipCashDrawerNothingSelectedMessage");
        }

        return result;
    }
}
