package dtv.pos.inventory.count;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.systemcycle.SystemCycleHelper;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.xst.dao.inv.IInventoryCount;

import java.util.Date;

import javax.inject.Inject;

/**
 * Rule to validate a count type is allowed to be initiated.
 * <ol>
 *    <li>Check Begin Date of Count</li>
 *    <li>While the retail location is open, verify Initiate Allowed based on Count type.</li>
 * </ol>
 *
 */
public class ValidateInitiateAllowedRule extends AbstractValidationRule {

    @Inject
    private SystemCycleHelper _systemCycleHelper;

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IValidationResult validate(){
        IValidationResult result = IValidationResult.SUCCESS;
        IInventoryCount theCount = getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT);

        // the business date must lie within the configured days before and after the begin date
        if (_sysConfig.isInitiateCountDateEnforced()) {
            Date businessDate = _transDateProvider.getDate();
            int daysBeforeAllowed = _sysConfig.getDaysBeforeBeginDateCountInitiateAllowed();
            int daysAfterAllowed = _sysConfig.getDaysAfterBeginDateCountInitiateAllowed();
            // Example: begin date on the 10th, 2 days before and 3 after, gives a window from the
            // 8th to the 13th.
            Date earliestDate = DateUtils.dateAdd(CalendarField.DAY, -daysBeforeAllowed, theCount.getBeginDate());
            Date latestDate = DateUtils.dateAdd(CalendarField.DAY, daysAfterAllowed, theCount.getBeginDate());
            // before and after are strict, so the window's boundary dates pass.
            if (businessDate.before(earliestDate)) {
                result = SimpleValidationResult.getFailed("_invCountCannotInitiateTooEarly", daysBeforeAllowed);
                // Returns at once, so the count type check is not reached.
                return result;
            } else if (businessDate.after(latestDate)) {
                result = SimpleValidationResult.getFailed("_invCountCannotInitiateTooLate", daysAfterAllowed);
                return result;
            }
        }

        // The count type check is applied only while the retail location is open; when it is
        // closed, any type passes this step.
        if (_systemCycleHelper.isRetailLocationOpen()) {
            // The type code must resolve to a CountType, or this throws.
            CountType countType = CountType.forName(theCount.getTypeCode());
            if (!countType.isInitiationAllowed()) {
                result = SimpleValidationResult.getFailed("_invCountTypeNotAllowed", countType);
            }
        }

        return result;
    }

}
