/*
 * Checks a return item price against the configured minimum and maximum return prices. When a
 * price falls outside either bound, it gives an overridable result whose message shows that limit
 * formatted as money. Subclasses choose which price is checked by overriding getItemPrice. The
 * base version reads the entered item price from scope.
 */
package dtv.pos.register.returns;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractSecuredValidationRule;
import dtv.pos.framework.validation.ValidationResult;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.util.NumberUtils;

import java.math.BigDecimal;

import javax.inject.Inject;

public class ValidateReturnPriceRule extends AbstractSecuredValidationRule {

    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public IValidationResult validate() {
        BigDecimal itemPrice = getItemPrice();
        // A null price, for example when no price was entered, skips both bounds and succeeds.
        if(itemPrice != null) {
            // The minimum is tested first, so a price below it is reported only against the
            // minimum and never reaches the maximum check.
            if (NumberUtils.isLessThan(itemPrice, _sysConfig.getMinimumReturnItemPrice())) {
                IFormattable formattedAmt = FF.getSimpleFormattable(_sysConfig.getMinimumReturnItemPrice(),
                        FormatterType.MONEY);
                IFormattable errorMessage = FF.getTranslatable("_returnpricevalidationfailminimum",
                        new IFormattable[] {formattedAmt});
                return ValidationResult.getOverridable(errorMessage,
                        _securityUtil.getPrivilege("RETURN_MIN_ITEM_PRICE_VALIDATION"));
            }

            // Each bound has its own override privilege, so authority to override one bound does
            // not cover the other.
            if (NumberUtils.isGreaterThan(itemPrice, _sysConfig.getMaximumReturnItemPrice())) {
                IFormattable formattedAmt = FF.getSimpleFormattable(_sysConfig.getMaximumReturnItemPrice(),
                        FormatterType.MONEY);
                IFormattable errorMessage = FF.getTranslatable("_returnpricevalidationfailmaximum",
                        new IFormattable[] {formattedAmt});
                return ValidationResult.getOverridable(errorMessage,
                        _securityUtil.getPrivilege("RETURN_MAX_ITEM_PRICE_VALIDATION"));
            }
        }
        return IValidationResult.SUCCESS;
    }

    /**
     * Get the price to validate.
     *
     * @return the entered item price
     */
    protected BigDecimal getItemPrice() {
        // Subclasses replace this source, for example with the sale line unit price, a shelf price
        // or an amount recomputed after a change.
        return getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
    }
}
