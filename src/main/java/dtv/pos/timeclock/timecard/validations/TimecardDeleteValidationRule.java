/*
 * Blocks changes to a timecard entry that is already flagged as deleted, failing with
 * "_modifyingDeletedTimecardNotAllowed"; every other entry passes.
 */
package dtv.pos.timeclock.timecard.validations;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.thr.ITimecardEntry;

public class TimecardDeleteValidationRule
    extends
    AbstractValidationRule {

    /** {@inheritDoc} */
    @Override
    public IValidationResult validate() {
        // SELECTED_TIMECARD_ENTRY must be in scope; a null entry throws a NullPointerException at
        // getDelete.
        ITimecardEntry entry = (ITimecardEntry) getScopedValue(ValueKeys.SELECTED_TIMECARD_ENTRY);
        if (entry.getDelete()) {

            return SimpleValidationResult.getFailed("_modifyingDeletedTimecardNotAllowed");
        }
        return IValidationResult.SUCCESS;
    }
}
