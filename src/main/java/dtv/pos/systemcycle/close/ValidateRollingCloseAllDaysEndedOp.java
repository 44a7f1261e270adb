/*
 * Prompts when rolling close is enabled and the location has non-closed business periods other
 * than the current business date. unclosedDaysExist copies the helper's list, drops the first
 * entry dated on the current business date, and reports whether any remain; for example, a list
 * holding yesterday and today keeps yesterday, so the prompt runs.
 */
package dtv.pos.systemcycle.close;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.op.PromptOp;
import dtv.pos.framework.systemcycle.BusinessDayQueryResult;
import dtv.pos.framework.systemcycle.SystemCycleHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class ValidateRollingCloseAllDaysEndedOp extends PromptOp {

    @Inject
    private SystemCycleHelper _systemCycleHelper;

    protected boolean unclosedDaysExist() {
        // Copied into a new ArrayList so that the removal below leaves the helper's collection
        // unchanged.
        List<BusinessDayQueryResult> daysToClose =
                new ArrayList<>(_systemCycleHelper
                        .getNonClosedBusinessPeriods(_stationState.getRetailLocationId()));

        // Remove current business date from list if it represents an open business date
        for (Iterator<BusinessDayQueryResult> iterator = daysToClose.iterator(); iterator.hasNext();) {
            BusinessDayQueryResult businessDayQueryResult = iterator.next();
            if (businessDayQueryResult.getDate()
                    .compareTo(_stationState.getCurrentBusinessDate()) == 0) {
                iterator.remove();
                // Only one matching entry is removed; a second entry with the same date would
                // remain and count as unclosed.
                break;
            }
        }

        if (daysToClose.isEmpty()) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isOperationApplicable() {
        return ConfigurationMgr.getRollingCloseType().enabled() && unclosedDaysExist();
    }

}
