/*
 * Checks whether a label batch with the entered name already exists, and asks before overwriting
 * it only when it does. On the first pass it counts matching batches for the organization; a
 * missing name or a zero count completes without prompting. Answering NO backs up. Any other
 * action deletes the batch's items at this retail location and then completes.
 */
package dtv.pos.reporting.label;

import dtv.data2.access.DataFactory;
import dtv.data2.access.DefaultQueryResult;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.IQueryResultList;
import dtv.data2.access.QueryKey;
import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Prompts the user before overwriting a label batch.
 */
@SuppressWarnings({ "PMD.LongVariable", "PMD.UseObjectForClearerAPI" })
public class PromptConfirmOverwriteBatchOp extends AbstractPromptOp {

    // The count query returns rows, while the delete query is run through executeQuery.
    private static final IQueryKey<Object[]> LABEL_BATCH_ITEMS_DELETE =
            new QueryKey("LABEL_BATCH_ITEMS_DELETE", Object[].class);
    private static final IQueryKey<DefaultQueryResult> LABEL_BATCH_ITEMS_COUNT =
            new QueryKey("LABEL_BATCH_ITEMS_COUNT", DefaultQueryResult.class);

    public String getDefaultPromptKey() {
        return "CONFIRM_OVERWRITE_BATCH";
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The existence check runs only when no op state is set. When a state is set, control
        // passes straight to the parent.
        if (getOpState() == null) {
            Object batchName = getScopedValue(ValueKeys.ENTERED_BATCH_NAME);
            boolean batchExists = false;
            if (batchName != null) {
                Map<String, Object> params = new HashMap<>();
                params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
                params.put("argBatchName", batchName);
                IQueryResultList<DefaultQueryResult> result =
                        DataFactory.getObjectByQuery(LABEL_BATCH_ITEMS_COUNT, params);
                // Count is cast to Integer, so the query must return that column as an Integer or
                // the cast throws. For example, a count of 2 sets batchExists and falls through to
                // the parent's prompt, while 0 completes at once.
                batchExists = (Integer) result.get(0).get("Count") > 0;
            }
            if (!batchExists) {
                return HELPER.completeResponse();
            }
        }
        return super.handleOpExec(argEvent);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IOpResponse response = null;
        // Only action events are handled; for any other event this method returns null.
        if (argEvent instanceof IXstAction) {
            if (((IXstAction) argEvent).getActionKey().equals(XstDataActionKey.NO)) {
                response = HELPER.getBackupResponse();
            } else {
                String batchName = (String) getScopedValue(ValueKeys.ENTERED_BATCH_NAME);
                Map<String, Object> params = new HashMap<>();
                params.put("argBatchName", batchName);
                // The delete is scoped by batch name and retail location id, whereas the existence
                // count used organization id and batch name.
                params.put("argRetailLocationId", _stationState.getRetailLocationId());
                DataFactory.executeQuery(LABEL_BATCH_ITEMS_DELETE, params);
                response = HELPER.completeResponse();
            }
        }
        return response;
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // The batch name, wrapped as a simple formattable, is the prompt's single argument.
        String batchName = (String) getScopedValue(ValueKeys.ENTERED_BATCH_NAME);
        return new IFormattable[] { _formattables.getSimpleFormattable(batchName) };
    }
}
