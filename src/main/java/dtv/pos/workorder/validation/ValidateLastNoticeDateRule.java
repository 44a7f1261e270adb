package dtv.pos.workorder.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.CalendarField;
import dtv.util.DateUtils;

import java.util.Date;

/**
 * Validates the Last Notice Date entered is not after today + 1
 */
public class ValidateLastNoticeDateRule extends AbstractValidationRule {

    /**
     * The entered date must be non-null. It fails only when strictly after today's transaction
     * date plus one day, so a date equal to that limit passes.
     */
    @Override
    public IValidationResult validate() {
        // Retrieve the entered date from the scope
        Date lastNoticeDate = (Date) getScopedValue(ValueKeys.ENTERED_DATE);

        // Retrieve today's date
        Date today = _transDateProvider.getDate();

        // Is the date valid (provided date is NOT after today + 1 day) ?
        if (lastNoticeDate.after(DateUtils.dateAdd(CalendarField.DAY, 1, today))) {
            return SimpleValidationResult.getFailed("_workorderValidationMsg4");
        }

        return IValidationResult.SUCCESS;
    }
}
