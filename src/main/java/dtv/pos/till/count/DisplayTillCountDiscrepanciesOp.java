/*
 * Lists count discrepancies for the reconcilable session in scope by running a named query with
 * the retail location and session id. NO_TILL_COUNT_DISCREPANCIES is supplied as the prompt for an
 * empty list. In the SHOWING_ERROR state execution completes instead of prompting, and any prompt
 * answer completes the op.
 */
package dtv.pos.till.count;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.tsn.ISession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This operation retrieves all count discrepancies of the current reconcilable session and displays them in
 * a list.
 */
public class DisplayTillCountDiscrepanciesOp
    extends AbstractListPromptOp {
    /**
     * Named query whose rows map to TillCountDiscrepancyResult. getPromptList feeds it the two
     * parameters built below.
     */
    private static final IQueryKey<TillCountDiscrepancyResult> TILL_COUNT_DISCREPANCIES_QUERY = new QueryKey<>(
        "TILL_COUNT_DISCREPANCIES", TillCountDiscrepancyResult.class);

    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        return "TILL_COUNT_DISCREPANCIES";
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Once the op is showing an error, a new exec ends it rather than prompting the list
        // again.
        if (SHOWING_ERROR.equals(getOpState())) {
            return HELPER.completeResponse();
        }
        else {
            return super.handleOpExec(argEvent);
        }
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    protected String getEmptyListPromptKey() {
        return "NO_TILL_COUNT_DISCREPANCIES";
    }

    /**
     * The list consists of the till count discrepancy results queried for the current reconcilable session.
     * Returns null when none are found.
     */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        // The session must be in scope; its id selects which session's discrepancies are queried.
        ISession session = (ISession) getScopedValue(ValueKeys.CURRENT_RECONCILABLE_SESSION);
        Map<String, Object> params = new HashMap<>();
        // These keys are the parameter names the named query expects.
        params.put("argRetailLocationId", _stationState.getRetailLocationId());
        params.put("argSessionId", session.getSessionId());

        try {
            List<TillCountDiscrepancyResult> discrepancies = DataFactory.getObjectByQuery(TILL_COUNT_DISCREPANCIES_QUERY, params);
            return discrepancies.toArray();
        }
        catch (ObjectNotFoundException e) {
            return null;
        }
    }
}
