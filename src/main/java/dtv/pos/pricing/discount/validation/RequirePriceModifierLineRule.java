/*
 * Fails, with no message key, when no current price modifier is in scope, and succeeds otherwise.
 */
package dtv.pos.pricing.discount.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.trl.IRetailPriceModifier;

/** Validates that the price modifier line item exists */
public class RequirePriceModifierLineRule extends AbstractValidationRule {

    /** {@inheritDoc} */
    @Override
    public IValidationResult validate() {
        IRetailPriceModifier priceModifier = getScopedValue(ValueKeys.CURRENT_PRICE_MODIFIER);

        // Only presence is checked; the modifier's contents, such as whether it is voided, are not
        // examined.
        if (priceModifier == null) {
            return SimpleValidationResult.getFailed();
        }
        return IValidationResult.SUCCESS;
    }

}
