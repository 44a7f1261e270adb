package dtv.pos.workorder.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;

import java.util.Date;

/**
 * Validates the Expected Finish Date entered is not before today
 */
public class ValidateWorkOrderExpectedFinishDateRule extends AbstractValidationRule {

    /**
     * The entered date must be non-null. Only before() is tested, so a date equal to today's
     * transaction date passes; anything earlier fails.
     */
    @Override
    public IValidationResult validate() {
        // Retrieve the entered date from the scope
        Date lastNoticeDate = (Date) getScopedValue(ValueKeys.ENTERED_DATE);

        // Retrieve today's date
        Date today = _transDateProvider.getDate();

        // Is the date valid (provided date is not before today)?
        if (lastNoticeDate.before(today)) {
            return SimpleValidationResult.getFailed("_workorderValidationMsg8");
        }

        return IValidationResult.SUCCESS;
    }
}
