/*
 * Shows the temporary store requests saved for the current retail location and sends the user to
 * the TEMP_STORE_REQUEST_CREATE chain, either for a chosen request or for a new one. Choosing a
 * row stores that request under SELECTED_TEMPORARY_STORE_REQUEST; the NEW action clears that value
 * instead. TemporaryStoreRequestCreateOp uses its presence to decide between viewing an existing
 * request and creating a fresh one. When the query returns no rows, the empty-list prompt key
 * applies.
 */
package dtv.pos.temporarystore.op;

import dtv.data2.access.DataFactory;
import dtv.data2.access.QueryKey;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.loc.ITemporaryStoreRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This Op will prompt for the temporary store requests previously submitted by the user
 *
 *
 */
public class PromptTemporaryStoreRequestOp extends AbstractListPromptOp {

    private static final QueryKey<ITemporaryStoreRequest> _listQueryKey = new QueryKey<>(
            "TEMP_STORE_REQUEST", ITemporaryStoreRequest.class);

    @Override
    public String getDefaultPromptKey() {
        return "TEMP_STORE_REQUEST_LIST";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // store the selected ITemporaryStoreRequest in scope
        setScopedValue(ValueKeys.SELECTED_TEMPORARY_STORE_REQUEST, (ITemporaryStoreRequest) argEvent.getData());
        // go to the request detail screen
        return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("TEMP_STORE_REQUEST_CREATE"));
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "TEMP_STORE_REQUEST_LIST_NO_REQUESTS";
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        Map<String, Object> params = new HashMap<>();
        // Limits the listed requests to the retail location this station belongs to, passed under
        // the argRetailLocationId parameter name.
        params.put("argRetailLocationId", _stationState.getRetailLocationId());
        List<ITemporaryStoreRequest> results = DataFactory.getObjectByQuery(_listQueryKey, params);
        return results.toArray();
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        IXstActionKey key = argAction.getActionKey();
        // Compared by identity, so only the FormConstants.NEW key instance starts a new request;
        // every other action falls through to the base list handling.
        if (key == FormConstants.NEW) {
            // clear the selected value from scope
            clearScopedValue(ValueKeys.SELECTED_TEMPORARY_STORE_REQUEST);
            // go to the request detail screen
            return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("TEMP_STORE_REQUEST_CREATE"));
        }
        return super.handleDataAction(argAction);
    }
}
