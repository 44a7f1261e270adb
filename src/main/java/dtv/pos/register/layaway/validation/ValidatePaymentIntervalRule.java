/*
 * Checks that the entered payment interval is between 1 and the configured payment period length
 * in days, inclusive. It fails with a message stating that maximum.
 */
package dtv.pos.register.layaway.validation;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;

/**
 * <p>Validation rule to qualify the payment interval on an item-level layaway.</p>
 */
public class ValidatePaymentIntervalRule
    extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {

        int max = ConfigurationMgr.getLayawayPaymentPeriodDaysLength();
        IFormattable maxNum = FF.getSimpleFormattable(max, FormatterType.INTEGER);
        // The message is built before the input is read so that both failure paths share it.
        IFormattable errorMessage = FF.getTranslatable("_validatemessage28", new IFormattable[] {maxNum});
        int interval = 0;
        try {
            // The cast unboxes the scoped value to int. A null value throws NullPointerException,
            // which is caught and reported as a failure.
            interval = (int) getScopedValue(ValueKeys.ENTERED_PAYMENT_INTERVAL);
        } catch (NumberFormatException | NullPointerException ex) {
            return SimpleValidationResult.getFailed(errorMessage);
        }

        // With a configured maximum of 30, an interval of 30 passes, while 0, negatives and 31
        // fail.
        if ((interval > 0) && (interval <= max)) {
            return IValidationResult.SUCCESS;
        }

        return SimpleValidationResult.getFailed(errorMessage);
    }

}
