/*
 * Fails validation when the price modifier in scope has no discount the helper can resolve, or
 * when its discount is marked to disallow change; otherwise returns success.
 */
package dtv.pos.pricing.discount.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.pricing.discount.DiscountHelper;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.dao.trl.IRetailPriceModifier;

import javax.inject.Inject;

/**
 * Only allows modifying discounts that don't disallow change.
 */
public class AllowDiscountModifyValidationRule extends AbstractValidationRule {

    @Inject
    private DiscountHelper _discountHelper;

    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        IRetailPriceModifier priceModifier = getScopedValue(ValueKeys.CURRENT_PRICE_MODIFIER);
        Discount discount = _discountHelper.getDiscount(priceModifier);

        // A modifier with no resolvable discount is refused as well, since there is no flag to
        // check.
        if (discount == null || discount.getDisallowChange()) {
            result = SimpleValidationResult.getFailed("_discountCannotBeModified");
        }
        return result;
    }
}
