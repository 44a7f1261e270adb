/*
 * Finds employees with timecard exceptions in the week held in SELECTED_DATE_RANGE by running the
 * TIMECARD_EXCEPTIONS query once for each day of that week. The merged results are listed in the
 * configured default sort order. The query parameters carry the retail location and the configured
 * maximum and minimum hours converted to milliseconds. Choosing a row loads the employee by ID:
 * when one is found, it is stored as SELECTED_EMPLOYEE and the current chain is completed;
 * otherwise only this op completes.
 */
package dtv.pos.timeclock.timecard.op;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.timeclock.timecard.ActiveEmployeeListSortType;
import dtv.pos.timeclock.timecard.query.EmployeeListComparator;
import dtv.util.CalendarField;
import dtv.util.DateRange;
import dtv.util.DateUtils;
import dtv.xst.dao.hrs.EmployeeId;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.query.results.TimecardExceptionsResult;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Shows the employees with timecard exceptions in the selected week. The user can select an employee in the
 * list, for which further details can be viewed.
 */
public class PromptTimecardExceptionsOp extends AbstractListPromptOp {
    private static final Logger logger_ = LogManager.getLogger(PromptTimecardExceptionsOp.class);
    /**
     * This named query returns TimecardExceptionsResult rows, which are merged below by their
     * getId value.
     */
    private static final IQueryKey<TimecardExceptionsResult> TIMECARD_EXCEPTIONS = new QueryKey(
            "TIMECARD_EXCEPTIONS", TimecardExceptionsResult.class);

    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public String getDefaultPromptKey() {
        return "TIMECARD_EXCEPTIONS";
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Once an error is being shown, the next exec completes the op instead of building the
        // list again.
        return getOpState() == SHOWING_ERROR ? HELPER.completeResponse() : super.handleOpExec(argEvent);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        TimecardExceptionsResult result = (TimecardExceptionsResult) argEvent.getData();
        EmployeeId id = new EmployeeId();
        id.setEmployeeId(result.getId());
        // The row's ID is used as an employee ID to load the full employee record.
        IEmployee employee = DataFactory.getObjectById(id);

        if (employee != null) {
            setScopedValue(ValueKeys.SELECTED_EMPLOYEE, employee);
            return HELPER.completeCurrentChainResponse();
        }

        return HELPER.completeResponse();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "NO_TIMECARD_EXCEPTION_FOUND";
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("argRetailLocationId", (long) _stationState.getRetailLocationId());
            // Hours are converted to milliseconds; for example, a 12-hour limit becomes 12 × 3600
            // × 1000 = 43,200,000.
            params.put("argHourMax", (long) (_sysConfig.getTimecardHourGreaterThanHours() * 3600 * 1000));
            params.put("argHourMin", (long) (_sysConfig.getTimecardHourLessThanHours() * 3600 * 1000));
            Map<String, TimecardExceptionsResult> results = new HashMap<>();

            // Seven days are queried, from the selected range's start date to six days later, each
            // as a window from midnight to the next midnight.
            for (int i = 0; i < 7; i++) {
                Date date = DateUtils.dateAdd(CalendarField.DAY, i,
                        ((DateRange) getScopedValue(ValueKeys.SELECTED_DATE_RANGE)).getStartDate());
                Date beginningOfTheDay = DateUtils.clearTime(date);
                Date endOfTheDay = DateUtils.dateAdd(CalendarField.DAY, 1, beginningOfTheDay);

                params.put("argBeginDate", beginningOfTheDay);
                params.put("argEndDate", endOfTheDay);
                // The delete-flag parameter is passed as false for every day.
                params.put("argDeleteFlag", false);

                // If a day's query throws ObjectNotFoundException, that day is skipped and the
                // remaining days are still queried.
                try {
                    List<TimecardExceptionsResult> result = DataFactory.getObjectByQuery(TIMECARD_EXCEPTIONS, params);

                    if (result != null) {
                        for (TimecardExceptionsResult res : result) {
                            // Results are keyed by ID, so an employee with exceptions on several
                            // days appears once, holding the result from the latest such day.
                            results.put(res.getId(), res);
                        }
                    }
                } catch (ObjectNotFoundException ex) {
                }
            }
            // With no matches across all seven days, null is returned as the list.
            if (results.values() == null || results.values().isEmpty()) {
                return null;
            }
            // Sort by the configured default active employee list sort type
            Set<TimecardExceptionsResult> set = new TreeSet<>(new EmployeeListComparator(
                    ActiveEmployeeListSortType.forName(_sysConfig.getDefaultActiveEmployeeListSortType())));

            // The TreeSet orders the rows using the comparator built from the configured default
            // sort type.
            set.addAll(results.values());
            return set.toArray();
        } catch (Exception ex) {
            // Any other failure, whether in building parameters, querying or sorting, is logged at
            // info level and null is returned.
            logger_.info("Exception caught during timecard exception search", ex);
            return null;
        }
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        // NO ends the whole chain rather than just this op.
        if (argEvent.getActionKey() == XstDataActionKey.NO)
            return HELPER.completeCurrentChainResponse();

        return super.handleDataAction(argEvent);
    }

    @Override
    protected boolean showListIfOne() {
        return true;
    }

}
