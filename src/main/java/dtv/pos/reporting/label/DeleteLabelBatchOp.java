/*
 * Runs the named delete query for the entered batch name and this station's retail location, then
 * completes.
 */
package dtv.pos.reporting.label;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Op to delete the items loaded on an item label batch for the current retail location.
 */

public class DeleteLabelBatchOp extends Operation {

    /**
     * Named query run only for its side effect; the op never reads a result.
     */
    private static final IQueryKey<Object[]> LABEL_BATCH_ITEMS_DELETE = new QueryKey("LABEL_BATCH_ITEMS_DELETE",
            Object[].class);

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        String batchName = (String) getScopedValue(ValueKeys.ENTERED_BATCH_NAME);
        Map<String, Object> params = new HashMap<>();
        params.put("argBatchName", batchName);
        // The station's retail location id is passed as a long, together with the batch name.
        params.put("argRetailLocationId", (long) _stationState.getRetailLocationId());
        DataFactory.executeQuery(LABEL_BATCH_ITEMS_DELETE, params);

        return HELPER.completeResponse();
    }
}
