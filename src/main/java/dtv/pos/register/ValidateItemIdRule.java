/*
 * Checks the entered item id in scope against the configured minimum and maximum lengths, both
 * inclusive.
 */
package dtv.pos.register;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;

import javax.inject.Inject;

public class ValidateItemIdRule extends AbstractValidationRule {
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        String itemId = (String) getScopedValue(ValueKeys.ENTERED_ITEM_ID);

        // A missing id fails with no message key, and a length on either side of the range fails
        // with the same message; with a minimum of 3 and a maximum of 10, "AB" fails and a
        // ten-character id passes.
        if (itemId == null) {
            result = SimpleValidationResult.getFailed();
        } else if (itemId.length() < _sysConfig.getMinimumItemIdLength()) {
            result = SimpleValidationResult.getFailed("_validatemessage5");
        } else if (itemId.length() > _sysConfig.getMaximumItemIdLength()) {
            result = SimpleValidationResult.getFailed("_validatemessage5");
        }

        return result;
    }
}
