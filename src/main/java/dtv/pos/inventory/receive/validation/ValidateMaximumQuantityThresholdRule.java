/*
 * Compares the entered quantity with the configured maximum keyed quantity threshold. When the
 * quantity is strictly greater, it returns a failure that a user with this rule's privilege can
 * override, and the message shows both values formatted as decimals.
 */
package dtv.pos.inventory.receive.validation;

import dtv.i18n.FormatterFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractSecuredValidationRule;
import dtv.pos.framework.validation.ValidationResult;
import dtv.pos.iframework.validation.IValidationResult;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Validates quantity entered is below the maximum quantity threshold.
 */
public class ValidateMaximumQuantityThresholdRule extends AbstractSecuredValidationRule {

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IValidationResult validate() {
        BigDecimal quantity = getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
        BigDecimal maxQuantity = _sysConfig.getMaximumKeyedQuantityThreshold();

        // The comparison is strict, so a quantity equal to the maximum passes. Example: with a
        // maximum of 100, entering 100 passes and 100.5 fails.
        if (quantity.compareTo(maxQuantity) > 0) {
            String enteredArg = FormatterFactory.getInstance().getDecimalFormatter().format(quantity, OutputContextType.VIEW);
            String maxArg = FormatterFactory.getInstance().getDecimalFormatter().format(maxQuantity, OutputContextType.VIEW);

            IFormattable msg = FF.getTranslatable("_receivingMaxQuantityThresholdExceeded", FF.getLiteral(enteredArg), FF.getLiteral(maxArg));
            return ValidationResult.getOverridable(msg, getPrivilege());
        }

        return IValidationResult.SUCCESS;
    }

}
