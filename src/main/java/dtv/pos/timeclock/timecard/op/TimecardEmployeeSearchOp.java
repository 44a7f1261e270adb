/*
 * Lets the operator pick an employee through the base EmployeeSearchOp flow, with the search
 * limited to the selected date range and the current store. runQuery passes the entered fields,
 * the range's start and end dates and the store id to TimeclockHelper. runQueryWrapResults wraps
 * the resulting array for the base class, and handleSetSelection stores the chosen row's party as
 * SELECTED_EMPLOYEE. A LIST_ALL action is redirected to the ACTIVE_TIMECARD_EMPLOYEE chain.
 */
package dtv.pos.timeclock.timecard.op;

import dtv.data2.access.IQueryResultList;
import dtv.data2.access.QueryResultList;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.employee.EmployeeSearchOp;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.timeclock.TimeclockHelper;
import dtv.util.DateRange;
import dtv.util.IKeyedValue;
import dtv.xst.query.results.TimecardPayrollEmployeeResult;

import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

/**
 * Operation used to get an employee from a list of timecard entries and write it to the
 * session.
 */
public class TimecardEmployeeSearchOp
    extends
    EmployeeSearchOp<TimecardPayrollEmployeeResult> {

    @Inject private TimeclockHelper _tcHelper;

    /** {@inheritDoc} */
    @Override
    protected String getFormKey() {
        return "TIMECARD_EMPLOYEE_SEARCH";
    }

    /** {@inheritDoc} */
    @Override
    protected String getNoResultsPromptKey() {
        return "NO_EMPLOYEE_AVAILABLE_TIMECARD_PAYROLL";
    }

    /** {@inheritDoc} */
    @Override
    protected String getSearchResultsPromptKey() {
        return "TIMECARD_EMPLOYEE_LIST";
    }

    /**
     * Returning null replaces whatever the base class does before a data action.
     */
    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argAction) {
        return null;
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        IXstActionKey actionKey = argAction.getActionKey();
        // The superclass handles every action, including LIST_ALL, whose response is then
        // discarded and replaced.
        IOpResponse response = super.handleDataAction(argAction);
        if (actionKey == FormConstants.LIST_ALL) {
            response = HELPER.getCompleteStackChainResponse(OpChainKey
                .valueOf("ACTIVE_TIMECARD_EMPLOYEE"));
        }
        return response;
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleSetSelection(TimecardPayrollEmployeeResult argSelected) {
        // Stores the result row's populated party object, not the result row itself.
        setScopedValue(ValueKeys.SELECTED_EMPLOYEE, argSelected.getPopulatedObjectParty());
        return HELPER.completeResponse();
    }

    /**
     * SELECTED_DATE_RANGE must be in scope. A null list from the helper becomes a null array, and
     * an empty list becomes an empty array.
     */
    protected TimecardPayrollEmployeeResult[] runQuery(Collection<IKeyedValue<String, ?>> argFields) {
        DateRange range = (DateRange) getScopedValue(ValueKeys.SELECTED_DATE_RANGE);
        List<TimecardPayrollEmployeeResult> list = _tcHelper
            .runTimecardEmpSearchQuery(argFields, range.getStartDate(), range.getEndDate(),
                _stationState.getRetailLocationId());
        return list == null ? null : list.toArray(new TimecardPayrollEmployeeResult[0]);
    }

    /** {@inheritDoc} */
    @Override
    protected IQueryResultList<TimecardPayrollEmployeeResult>
        runQueryWrapResults(Collection<IKeyedValue<String, ?>> argFields) {
        // The array from runQuery, which may be null, is wrapped as-is.
        return new QueryResultList<>(TimecardPayrollEmployeeResult.class, runQuery(argFields));
    }

    /** {@inheritDoc} */
    @Override
    protected boolean showListIfOne() {
        return true;
    }
}
