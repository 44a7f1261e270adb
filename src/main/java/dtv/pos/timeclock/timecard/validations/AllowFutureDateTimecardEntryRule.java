package dtv.pos.timeclock.timecard.validations;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.DateUtils;

import java.util.Date;

import javax.inject.Inject;

/**
 * Fails only when the selected timecard date is after the transaction date and system
 * configuration does not allow future timecard entries.
 */
public class AllowFutureDateTimecardEntryRule
    extends
    AbstractValidationRule {

    @Inject private SysConfigAccessor _sysConfig;

    /** {@inheritDoc} */
    @Override
    public IValidationResult validate() {
        // Extract the date from the timecard entry and from the "current date".
        Date selectedTimeEntryDate = DateUtils
            .clearTime((Date) getScopedValue(ValueKeys.SELECTED_TIMECARD_DATE));
        // Both dates have the time cleared, so any time on the same day counts as today. A 23:00
        // entry checked at 09:00 the same day passes.
        Date currentDate = DateUtils.clearTime(_transDateProvider.getDate());
        if (selectedTimeEntryDate.compareTo(currentDate) > 0) {
            // The selected date is in the future. Determine if future timecard entries are allowed.
            if (!_sysConfig.getAllowFutureTimecardEntry()) {
                return SimpleValidationResult.getFailed("_tcFutureDateModifyNotAllowed");
            }
        }
        return IValidationResult.SUCCESS;
    }
}
