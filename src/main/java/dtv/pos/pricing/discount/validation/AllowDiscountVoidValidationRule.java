/*
 * Decides whether the price modifier in scope may be voided. Entitlement modifiers always pass.
 * Any other modifier passes only when its discount resolves and does not disallow change.
 */
package dtv.pos.pricing.discount.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.pricing.discount.DiscountHelper;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;

import javax.inject.Inject;

/**
 * Only allows voiding entitlement modifiers or discounts that don't disallow change.
 *
 */
public class AllowDiscountVoidValidationRule extends AbstractValidationRule {

    @Inject
    private DiscountHelper _discountHelper;

    @Override
    public IValidationResult validate() {

        IValidationResult result = IValidationResult.SUCCESS;
        IRetailPriceModifier priceModifier = getScopedValue(ValueKeys.CURRENT_PRICE_MODIFIER);
        String reasonCode = priceModifier.getRetailPriceModifierReasonCode();
        Discount discount = _discountHelper.getDiscount(priceModifier);
        
        // The entitlement test comes first, so an entitlement modifier passes even with no
        // discount or a locked one; every other reason code falls through to the discount test.
        if (!RetailPriceModifierReasonCode.ENTITLEMENT
                        .equals(RetailPriceModifierReasonCode.forName(reasonCode))
            && (null == discount || discount
                .getDisallowChange())) {
            result = SimpleValidationResult.getFailed("_discountCannotBeModified");
        }

        return result;
    }
}
