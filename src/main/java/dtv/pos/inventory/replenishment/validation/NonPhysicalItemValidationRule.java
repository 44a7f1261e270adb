/*
 * Fails the current item when the injected ReplenishmentHelper reports it as non-physical. The
 * failure message comes from setFailedMessage, which is set during wiring.
 */
package dtv.pos.inventory.replenishment.validation;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.inventory.replenishment.ReplenishmentHelper;
import dtv.xst.dao.itm.IItem;

import javax.inject.Inject;

/**
 * Provide generic validation to determine if an item is non-physical.
 */
public class NonPhysicalItemValidationRule extends AbstractValidationRule {

    /**
     * Stays null unless setFailedMessage is called, and validate passes it on as it is.
     */
    private IFormattable _notAllowedMessage = null;

    @Inject
    private ReplenishmentHelper _replenishmentHelper;

    /**
     * Wiring parameter
     */
    public void setFailedMessage(String argFailedMessage) {
        _notAllowedMessage = FF.getSimpleFormattable(argFailedMessage);
    }

    @Override
    public IValidationResult validate() {
        // The item goes to the helper unchecked, so isNonPhysicalItem decides how a missing item
        // is treated.
        IItem item = getScopedValue(dtv.pos.common.ValueKeys.CURRENT_ITEM);
        if (_replenishmentHelper.isNonPhysicalItem(item)) {
            return SimpleValidationResult.getFailed(_notAllowedMessage);
        } else {
            return IValidationResult.SUCCESS;
        }
    }
}
