/*
 * Lists saved label batch names for the current organization and retail location, and stores the
 * one the user picks as the entered batch name. The names come from the LABEL_BATCH_ITEMS query,
 * one per result row. When there are none, the parent gets an empty array, and
 * getEmptyListPromptKey names the prompt meant for that case.
 */
package dtv.pos.reporting.label;

import dtv.data2.access.DataFactory;
import dtv.data2.access.DefaultQueryResult;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.IQueryResultList;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Prompts the user to select a batch to load.
 */
public class PromptBatchListOp extends AbstractListPromptOp {

    /**
     * The query returns generic rows, and each row's BatchName column becomes one list entry.
     */
    private static final IQueryKey<DefaultQueryResult> LABEL_BATCH_ITEMS =
            new QueryKey("LABEL_BATCH_ITEMS", DefaultQueryResult.class);

    public String getDefaultPromptKey() {
        return "LABEL_BATCH_LIST";
    }

    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The chosen entry arrives as event data and is cast to String, so the BatchName values
        // must be strings.
        String batchName = (String) argEvent.getData();
        setScopedValue(ValueKeys.ENTERED_BATCH_NAME, batchName);
        return HELPER.completeResponse();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "LABEL_BATCH_LIST_EMPTY";
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        IQueryResultList<DefaultQueryResult> results =
                DataFactory.getObjectByQueryNoThrow(LABEL_BATCH_ITEMS, getQueryParameters());
        List<Object> list = new ArrayList<>();
        // An empty result skips the loop and produces an empty array.
        if (!results.isEmpty()) {
            for (DefaultQueryResult result : results) {
                list.add(result.get("BatchName"));
            }
        }

        return list.toArray();
    }

    protected Map<String, Object> getQueryParameters() {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        // The retail location id is cast to long before being passed to the query.
        params.put("argRetailLocationIdAndGlobal", (long) _stationState.getRetailLocationId());
        return params;
    }
}
