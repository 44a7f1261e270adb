/*
 * Adapts the shared employee search to the borrow task. The model is preset so that terminated is
 * false, otherRetailLocationId holds this station's location and retailLocationId is cleared.
 * filterChanges is overridden to do nothing. The query goes through the employee helper with this
 * location and a false flag.
 */
package dtv.pos.employee.borrow;

import dtv.data2.access.IQueryResultList;
import dtv.pos.employee.EmployeeSearchModel;
import dtv.pos.employee.EmployeeSearchOp;
import dtv.util.IKeyedValue;
import dtv.xst.query.results.EmployeeSearchResult;

import java.util.Collection;

/**
 * Op to search for employees for the "borrow employee" task. Search for employees using the EmployeeSearchForm.
 */
public class EmployeeBorrowSearchOp extends EmployeeSearchOp<EmployeeSearchResult> {
    /** {@inheritDoc} */
    @Override
    protected EmployeeSearchModel createModel() {
        EmployeeSearchModel model = new EmployeeSearchModel("_empBorrowTitle", "_employeeSearchDescription");
        model.setValue("terminated", Boolean.FALSE);
        model.setValue("otherRetailLocationId", _stationState.getRetailLocationId());
        model.setValue("retailLocationId", null);
        return model;
    }

    /** {@inheritDoc} */
    @Override
    protected void filterChanges(Collection<IKeyedValue<String, ?>> argFields) {
        // No-op
    }

    /** {@inheritDoc} */
    @Override
    protected String getFormKey() {
        return "EMPLOYEE_BORROW_SEARCH";
    }

    /** {@inheritDoc} */
    @Override
    protected String getNoResultsPromptKey() {
        return "NO_EMPLOYEE_AVAILABLE_TO_BORROW";
    }

    /** {@inheritDoc} */
    @Override
    protected String getSearchResultsPromptKey() {
        return "BORROW_EMPLOYEE_LIST";
    }

    /** {@inheritDoc} */
    @Override
    protected IQueryResultList<EmployeeSearchResult> runQueryWrapResults(Collection<IKeyedValue<String, ?>> argFields) {
        // Passes the transaction date provider, the search fields and this station's location to
        // the helper, which runs the query and wraps the results.
        return _employeeHelper.runQueryWrapResults(_transDateProvider, argFields, _stationState
            .getRetailLocationId(), false);
    }

    @Override
    protected boolean showListIfOne() {
        // Returns true, so a single match is not passed over on the strength of being the only
        // one.
        return true;
    }
}
