/*
 * Checks that the entered number of payment periods is between 1 and the configured number of
 * layaway payment periods, inclusive. It fails with a message stating that maximum.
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
 * <p>Ensures that the value of {@link dtv.pos.common.ValueKeys#ENTERED_PAYMENT_PERIODS}
 * is within the configured range.</p>
 */
public class ValidatePaymentPeriodCountRule
    extends AbstractValidationRule {

    /**
     * {@inheritDoc}
     */
    @Override
    public IValidationResult validate() {

        int max = ConfigurationMgr.getLayawayPaymentPeriods();
        IFormattable maxNum = FF.getSimpleFormattable(max, FormatterType.INTEGER);
        // The message is built before the input is read so that the caught-exception path and the
        // range failure report the same text.
        IFormattable errorMessage = FF.getTranslatable("_validatemessage27", new IFormattable[] {maxNum});
        int periods = 0;
        try {
            // The scoped value is unboxed to int, and a NumberFormatException raised here is
            // turned into the same failure.
            periods = (int) getScopedValue(ValueKeys.ENTERED_PAYMENT_PERIODS);
        } catch (NumberFormatException ex) {
            return SimpleValidationResult.getFailed(errorMessage);
        }

        // With a configured maximum of 12, a count of 12 passes, while 0 and 13 fail.
        if ((periods > 0) && (periods <= max)) {
            return IValidationResult.SUCCESS;
        }

        return SimpleValidationResult.getFailed(errorMessage);
    }

}
