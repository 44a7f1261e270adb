/*
 * Accepts an entered statement date only if it is present and no later than one day after the
 * current date.
 */
package dtv.pos.houseaccount.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.CalendarField;
import dtv.util.DateUtils;

import java.util.Date;

public class ValidateHouseAccountStatementDateRule extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {
        Date lastNoticeDate = (Date) getScopedValue(ValueKeys.ENTERED_DATE);
        if (lastNoticeDate == null) {
            return SimpleValidationResult.getFailed("_houseAccountInvalidStatementDate");
        }
        Date today = DateUtils.getNewDate();
        // The current date is moved forward one day and the comparison is strict, so a date
        // exactly one day ahead passes and anything later fails; null and too-late dates share one
        // message.
        if (lastNoticeDate.after(DateUtils.dateAdd(CalendarField.DAY, 1, today))) {
            // Statement dates up to one day after today are allowed.
            return SimpleValidationResult.getFailed("_houseAccountInvalidStatementDate");
        } else {
            return IValidationResult.SUCCESS;
        }
    }

}
