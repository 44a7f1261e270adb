package dtv.pos.register.selfcheckout;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.itm.IItem;

/**
 * Checks to see if the current item is available for checkout. If the following conditions are true
 * the item is not available and the sale will be blocked:
 * <ul>
 * <li>The transaction is a self-checkout (kiosk) transaction
 * <li>The item is marked "Disallow Self Checkout"
 * </ul>
 * 
 * 
 * 
 */
public class ItemNotAvailableForSelfCheckoutRule extends AbstractValidationRule {

    /**
     * Flag for self checkout mode
     */
    private boolean _selfCheckoutMode = Boolean.FALSE;

    /**
     * Definte accessor for the self checkout mode flag
     * @return
     */
    public boolean isSelfCheckoutMode() {
        return _selfCheckoutMode;
    }

    /**
     * Defines setter for the self checkout mode flag.
     * @param argSelfCheckoutMode
     */
    public void setSelfCheckoutMode(boolean argSelfCheckoutMode) {
        _selfCheckoutMode = argSelfCheckoutMode;
    }


    @Override
    public IValidationResult validate() {
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);

        // Both must hold, so outside self-checkout mode the item's disallow flag is ignored. The
        // mode starts false and blocks nothing until the setter turns it on.
        if (isSelfCheckoutMode() && item.getOptions().getDisallowSelfcheckout()) {
            // The item id is passed as the message argument.
            return SimpleValidationResult.getFailed("_notAvailableInSelfCheckout",
                    new Object[] {item.getItemId()});
        }

        return IValidationResult.SUCCESS;
    }

}
