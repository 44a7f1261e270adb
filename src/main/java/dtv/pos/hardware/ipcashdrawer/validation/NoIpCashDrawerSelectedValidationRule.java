/*
 * Fails with the nothing-selected message when no IP cash drawer is stored as the selected drawer
 * in scope, and passes otherwise. It does not look at the drawer's status.
 */
package dtv.pos.hardware.ipcashdrawer.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;

public class NoIpCashDrawerSelectedValidationRule extends AbstractValidationRule {
    @Override
    public IValidationResult validate() {

        IIpCashDrawerDevice device = getScopedValue(ValueKeys.SELECTED_CASHDRAWER);

        if (null == device) {
            return SimpleValidationResult.getFailed("_ipCashDrawerNothingSelectedMessage");
        }

        return IValidationResult.SUCCESS;
    }
}
