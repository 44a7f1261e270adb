package dtv.pos.systemcycle.businessdate;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.systemcycle.SystemCycleHelper;

import java.util.Date;

import javax.inject.Inject;

/**
 * Verify that the proposed business date in a system which does not allow same day
 * re-opens was not already closed.
 */
public class CheckSameDayStoreReopenOp extends AbstractCheckBusinessDateOp {
    @Inject
    private SystemCycleHelper _systemCycleHelper;

    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        // The check runs only when same-day reopen is disallowed. When reopen is allowed, a date
        // that was already closed is acceptable.
        if (ConfigurationMgr.getAllowSameDayStoreReopen()) {
            return false;
        }
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean checkDate(Date argDate) {
        // The date passes only if this retail location has not already been closed for it.
        boolean dateOk = !_systemCycleHelper.isRetailLocationClosedForDate(_stationState.getRetailLocationId(), argDate);
        return dateOk;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getErrorTranslationKey() {

        return "_systemCycleBDateAlreadyClosedError";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getRetryPromptKey() {
        return "ALREADY_CLOSED_FOR_DATE_RETRY";
    }
}
