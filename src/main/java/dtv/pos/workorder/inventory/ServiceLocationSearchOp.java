/*
 * Runs a search for service locations. It builds a ServiceLocationSearchModel whose title key can
 * come from a TITLE parameter, allows a search with no criteria, queries through WorkOrderHelper
 * and stores the chosen location in scope under SELECTED_SERVICE_LOCATION. The base search
 * operation drives the sequence, and this class supplies the form key, prompt keys, query and
 * result handling.
 */
package dtv.pos.workorder.inventory;

import dtv.data2.access.IQueryResultList;
import dtv.data2.access.QueryResultList;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractSearchFormOp;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.util.IKeyedValue;
import dtv.xst.dao.cwo.IServiceLocation;
import dtv.xst.query.results.ServiceLocationSearchResult;

import java.util.Collection;

import javax.inject.Inject;

public class ServiceLocationSearchOp
        extends AbstractSearchFormOp<ServiceLocationSearchResult, IServiceLocation,
        ServiceLocationSearchModel> {
    @Inject private WorkOrderHelper _workOrderHelper;

    /**
     * Set only through the TITLE parameter; while it is unset, null is passed to the model
     * constructor as the title key.
     */
    private String promptTitleKey_;

    @Override
    public void setParameter(String argName, String argValue) {
        // The name is matched case-insensitively, and every other parameter name goes to the base
        // class.
        if ("TITLE".equalsIgnoreCase(argName)) {
            promptTitleKey_ = argValue;
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected ServiceLocationSearchModel createModel() {
        return new ServiceLocationSearchModel(promptTitleKey_);
    }

    @Override
    protected String getFormKey() {
        return "SERVICE_LOC_SEARCH";
    }

    protected String getNoResultsPromptKey() {
        return "SERVICE_LOC_NOT_FOUND";
    }

    protected String getSearchResultsPromptKey() {
        return "SERVICE_LOC_LOOKUP";
    }

    @Override
    protected boolean requireCriteria() {
        // Returning false lets the search run even when every field is blank.
        return false;
    }

    protected IQueryResultList<ServiceLocationSearchResult>
    runQueryWrapResults(Collection<IKeyedValue<String, ?>> argFields) {
        ServiceLocationSearchResult[] locs = _workOrderHelper.lookupServiceLocations(argFields,
                false);
        // The helper's result array is wrapped in a result list typed to
        // ServiceLocationSearchResult.
        return new QueryResultList<>(ServiceLocationSearchResult.class, locs);
    }

    @Override
    protected void setSelectedResult(IServiceLocation argDataModel) {
        setScopedValue(ValueKeys.SELECTED_SERVICE_LOCATION, argDataModel);
    }


}
