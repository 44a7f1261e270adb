/*
 * Lists the retail location's non-closed business periods, oldest first, and stores the date of
 * the one the user picks under the BUSINESS_PERIOD_TO_END scoped value. The persist, confirm and
 * completion steps of the end-of-day flow read that value later. The list comes from the system
 * cycle helper, keyed by the station's retail location. The prompt is shown even for a single
 * entry, and an empty list leads to the NO_BUSINESS_PERIODS_FOUND prompt.
 */
package dtv.pos.systemcycle.endofday;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.framework.systemcycle.BusinessDayQueryResult;
import dtv.pos.framework.systemcycle.SystemCycleHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Prompts the User with a list of previous business periods and asks which to roll over.
 * 
 */
public class BusinessPeriodListOp
extends AbstractListPromptOp {

    @Inject
    private SystemCycleHelper _systemCycleHelper;

    @Override
    public String getDefaultPromptKey() {
        return "CHOOSE_BUSINESS_PERIOD";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // A null event, or an event with no data, means nothing was picked yet, so the op keeps
        // waiting instead of completing. Only the selected row's date is stored, not the row
        // itself.
        if (argEvent != null && argEvent.getData() != null) {
            setScopedValue(ValueKeys.BUSINESS_PERIOD_TO_END, ((BusinessDayQueryResult) argEvent.getData()).getDate());
            return HELPER.completeResponse();
        }

        return HELPER.waitResponse();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "NO_BUSINESS_PERIODS_FOUND";
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        List<BusinessDayQueryResult> businessDays = _systemCycleHelper
                        .getNonClosedBusinessPeriods(_stationState.getRetailLocationId());

        // Sorting is skipped for zero or one entries because there is nothing to order. Otherwise
        // the list is sorted in place by ascending date.
        if (businessDays.size() > 1) {

            // sort business days by date in ascending order
            Collections.sort(businessDays,
                             (argEndDate1,
                                             argEndDate2) -> argEndDate1.getDate().compareTo(argEndDate2.getDate()));
        }

        return businessDays.toArray(new BusinessDayQueryResult[businessDays.size()]);
    }

    @Override
    protected boolean showListIfOne() {
        // Keeps the list visible even when only one business period is found.
        return true;
    }

}
