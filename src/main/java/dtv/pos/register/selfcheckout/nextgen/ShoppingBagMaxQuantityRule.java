/*
 * Validation rule that fails with _scoBagQuantityOverMax when the bag quantity entered in scope
 * exceeds 99. The failure message carries the maximum, formatted as an integer.
 */
package dtv.pos.register.selfcheckout.nextgen;

import dtv.i18n.FormatterFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;

import java.math.BigDecimal;

public class ShoppingBagMaxQuantityRule extends AbstractValidationRule {

    private static final BigDecimal MAX_BAGS = new BigDecimal(99);

    /**
     * {@inheritDoc}
     */
    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;

        BigDecimal enteredQuantity = getScopedValue(ValueKeys.ENTERED_BAG_QUANTITY);

        // Only a compareTo result above zero fails. So 99 passes and 100 fails, and because
        // compareTo ignores scale, 99.00 also passes.
        if (enteredQuantity.compareTo(MAX_BAGS) > 0) {
            String amount = FormatterFactory.getInstance().getIntegerFormatter()
                    .format(MAX_BAGS, OutputContextType.VIEW);

            result = SimpleValidationResult.getFailed
                    ("_scoBagQuantityOverMax", new Object[] { amount });
        }

        return result;
    }
}
