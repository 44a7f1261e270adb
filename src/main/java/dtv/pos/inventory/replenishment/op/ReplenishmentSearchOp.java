/*
 * Runs the replenishment document search for the current store and hands its rows to the search
 * form framework it extends. The overrides supply the form model and key, the query that fills the
 * result list, and what happens to the document the user picks. Rows come back from the helper's
 * query scoped to this station's retail location, then are reordered by ParentChildDocumentSorter
 * before being returned. The chosen document is put in scope for the ops that open and edit it.
 */
package dtv.pos.inventory.replenishment.op;

import dtv.data2.access.IQueryResultList;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractSearchFormOp;
import dtv.pos.inventory.replenishment.ReplenishmentConstants;
import dtv.pos.inventory.replenishment.ReplenishmentHelper;
import dtv.pos.inventory.replenishment.ReplenishmentSearchFormModel;
import dtv.pos.inventory.replenishment.lookup.results.ReplenishmentOrderQueryResult;
import dtv.pos.inventory.replenishment.sort.ParentChildDocumentSorter;
import dtv.util.IKeyedValue;
import dtv.xst.dao.inv.IInventoryDocument;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * The {@code ReplenishmentSearchOp} calls the replenishment search query and
 * updates the search results data model.
 */
public class ReplenishmentSearchOp extends AbstractSearchFormOp<ReplenishmentOrderQueryResult, IInventoryDocument, ReplenishmentSearchFormModel> {

    @Inject
    private ReplenishmentHelper _replenishmentHelper;

    @Override
    protected ReplenishmentSearchFormModel createModel() {
        return new ReplenishmentSearchFormModel();
    }

    @Override
    protected String getFormKey() {
        return "REPLENISHMENT_SEARCH";
    }

    protected String getNoResultsPromptKey() {
        return "REPLENISHMENT_SEARCH_NO_RESULTS";
    }

    protected String getSearchResultsPromptKey() {
        return "REPLENISHMENT_SEARCH_RESULTS";
    }

    /**
     * Criteria are optional here, so the search can run with every form field left blank.
     */
    @Override
    protected boolean requireCriteria() {
        return false;
    }

    @SuppressWarnings("unchecked")
    protected IQueryResultList<ReplenishmentOrderQueryResult> runQueryWrapResults(
            Collection<IKeyedValue<String, ?>> argFields) {
        Map<String, Object> params = new HashMap<>();
        // The location filter is added here rather than taken from the entered fields, so the
        // query receives this station's retail location whatever the user types.
        params.put("argRetailLocationId", Long.valueOf(_stationState.getRetailLocationId()));

        // The same query constant is passed to the sorter below, so the query and the sorter must
        // keep referring to the same query for the ordering to match the rows.
        IQueryResultList<ReplenishmentOrderQueryResult> results = _replenishmentHelper
                .runQueryWrapResultsWithDate(argFields, ReplenishmentConstants.REPLENISHMENT_SEARCH_QUERY, params);

        // sort the query result
        IQueryResultList<ReplenishmentOrderQueryResult> sortedResults = new ParentChildDocumentSorter<ReplenishmentOrderQueryResult>(
                ReplenishmentConstants.REPLENISHMENT_SEARCH_QUERY).sort(results, _stationState.getRetailLocationId());

        return sortedResults;
    }

    @Override
    protected void setSelectedResult(IInventoryDocument data) {
        // The picked document is stored under CURRENT_INV_DOC, the scoped key that
        // ReplenishmentSetupOp and the other replenishment ops here read as the document being
        // worked on.
        setScopedValue(ValueKeys.CURRENT_INV_DOC, data);
    }

    @Override
    protected boolean showListIfOne() {
        return true;
    }
}
