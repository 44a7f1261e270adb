package dtv.pos.timeclock.timecard.validations;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;

/**
 * Stops a change or delete of a timecard record while none is chosen (an empty day of the week).
 */
public class TimecardEntrySelectedRule
    extends
    AbstractValidationRule {

    /** {@inheritDoc} */
    @Override
    public IValidationResult validate() {
        if (getScopedValue(ValueKeys.SELECTED_TIMECARD_ENTRY) == null) {
            return SimpleValidationResult.getFailed("_timecardRecordNotChosen");
        }
        return IValidationResult.SUCCESS;
    }
}
