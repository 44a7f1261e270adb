package dtv.pos.systemcycle.businessdate;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.systemcycle.SystemCycleHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.storecalendar.IStoreCalendar;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.util.DtvDate;

import java.util.Date;

import javax.inject.Inject;

/**
 * This operation determines what will be the proposed default value for the business date. It will
 * be the current business date, today's date, or the day after the current business date.
 * 
 */
public class GetCurrentBusinessDateOp extends Operation {
    @Inject
    private IStoreCalendar _storeCalendar;
    @Inject
    private SystemCycleHelper _systemCycleHelper;
    /**
     * Set from the BUSINESSDATE parameter. handleOpExec only checks whether it is present; the
     * value itself is not read.
     */
    private String businessDate_ = null;
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Determines the proposed business date and sets it as scoped value to control the rest of
     * the open business date operations.
     * 
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        DtvDate currentBusinessDate = _stationState.getCurrentBusinessDate();
        Date result;
        // With the parameter configured, the current business date is proposed unchanged.
        // Otherwise getDateToOpen picks today, the current business date, or the day after it.
        if (businessDate_ != null) {
            result = currentBusinessDate;
        } else {
            result = getDateToOpen(currentBusinessDate);
        }
        setScopedValue(ValueKeys.PROPOSED_BUSINESS_DATE, result);
        return HELPER.completeResponse();
    }

    /**
     * The operation is not applicable if the proposed business date is already set.
     * 
     * {@inheritDoc}
     */
    @Override
    public boolean isOperationApplicable() {
        // Runs only while no date is in scope, so a date set earlier by another operation or
        // prompt is never overwritten.
        Date currentDate = getScopedValue(ValueKeys.PROPOSED_BUSINESS_DATE);
        if (currentDate == null) {
            return true;
        }
        return false;
    }

    @Override
    public void setParameter(String argName, String argValue) {
        if ("BUSINESSDATE".equalsIgnoreCase(argName)) {
            businessDate_ = argValue;
        } else {
            super.setParameter(argName, argValue);
        }
    }

    private Date getDateToOpen(DtvDate currentBusinessDate) {
        Date today = DateUtils.clearTime(DateUtils.getNewDate());
        // A user who may not pick the date always gets today's system date. The time is cleared so
        // later comparisons work by day.
        if (!_sysConfig.getAllowUserChangeBusinessDate()) {
            return today;
        }

        /*
         * If the store does not prefer the current day as date to open and the current business date
         * is the current date and the store has been opened before, then propose the next day to
         * open.
         */
        if (!_storeCalendar.preferOpenOnCurrentSystemDate()
                && (currentBusinessDate.compareTo(today) == 0) && openedBefore()) {
            // Example: the business date and today are both the 10th and the store has opened
            // before, so the 11th is proposed.
            return DateUtils.dateAdd(CalendarField.DAY, 1, currentBusinessDate);
        }

        // Otherwise the current business date is proposed, even when it is behind today.
        return currentBusinessDate;
    }

    private boolean openedBefore() {
        return _systemCycleHelper.hasStoreEverBeenOpened(_stationState.getRetailLocationId());
    }
}
