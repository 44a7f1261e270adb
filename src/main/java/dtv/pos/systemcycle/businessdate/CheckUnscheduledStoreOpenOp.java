package dtv.pos.systemcycle.businessdate;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.storecalendar.IStoreCalendar;

import java.util.Date;

import javax.inject.Inject;

/**
 * This operation verifies that if the proposed business date was NOT scheduled open, but the
 * system is configured to NOT allow unscheduled store events, then return an error message
 * 
 */
public class CheckUnscheduledStoreOpenOp extends AbstractCheckBusinessDateOp {
    @Inject
    private IStoreCalendar _storeCalendar;
    @Inject
    private SysConfigAccessor _sysConfig;

    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        // Skipped when unscheduled opens are allowed. Otherwise any date the store calendar marks
        // as a scheduled close for this location is rejected.
        if (_sysConfig.getAllowUnscheduledBusinessDateOpen()) {
            return false;
        }
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean checkDate(Date argDate) {
        // Note the argument order here is date first, then retail location.
        boolean dateOk = !_storeCalendar.isScheduledCloseDate(argDate, _stationState.getRetailLocationId());
        return dateOk;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getErrorTranslationKey() {

        return "_systemCycleBDateUnscheduledOpenError";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getRetryPromptKey() {
        return "UNSCHEDULED_OPEN_DATE_RETRY";
    }
}
