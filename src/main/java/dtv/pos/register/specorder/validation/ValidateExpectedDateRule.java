/*
 * Checks the entered expected date from scope in three steps: it must be present, not earlier than
 * the transaction date, and equal to any default expected date unless a privileged user overrides.
 */
package dtv.pos.register.specorder.validation;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.framework.validation.ValidationResult;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;

import dtv.util.DateUtils;

import java.util.Date;

/**
 * Validates the entered expected date of a special order.
 */
public class ValidateExpectedDateRule extends AbstractValidationRule {
    /** {@inheritDoc} */
    @Override
    public IValidationResult validate() {
        Date expectedDate = getScopedValue(ValueKeys.ENTERED_DATE);
        Date dflt = getScopedValue(ValueKeys.SPECIAL_ORDER_EXPECTED_DATE);

        if (expectedDate == null) {
            return SimpleValidationResult.getFailed(FF.getTranslatable("_emptyExpectedDate"));
        }
        // Time is cleared from the transaction date only, so any time on the transaction day
        // itself passes and only earlier days fail.
        if (expectedDate.before(DateUtils.clearTime(_transDateProvider.getDate()))) {
            IFormattable formattedDate = FF.getSimpleFormattable(expectedDate, FormatterType.DATE_LONG);
            return SimpleValidationResult.getFailed(FF.getTranslatable("_invalidExpectedDate",
                    new IFormattable[] {formattedDate}));
        }
        // compareTo works to the millisecond, so the same day at another time of day also counts
        // as a change; with no default, any date from the transaction day on passes.
        if ((dflt != null) && (expectedDate.compareTo(dflt) != 0)) {
            return ValidationResult.getOverridable(FF.getTranslatable("_noChangeExpectedDate"),
                    _securityUtil.getPrivilege("CHANGE_SPECIAL_ORDER_EXPECTED_DATE"));
        }
        return IValidationResult.SUCCESS;
    }

}
