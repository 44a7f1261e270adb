/*
 * Asks for confirmation before closing the retail location, and switches to a separate prompt key
 * when suspended transactions exist for the current business date. isOperationApplicable loads
 * those transactions into a field that getDefaultPromptKey reads afterwards, so the applicability
 * check must run before the prompt key is requested.
 */
package dtv.pos.systemcycle.close;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.xst.query.results.SuspendedTransSearchResult;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class PromptToCloseStoreOp extends PromptToCloseOp {
    private static final IQueryKey<SuspendedTransSearchResult> _suspendedTransQueryKey =
            new QueryKey<>("SUSPENDED_TRANSACTION_SEARCH", SuspendedTransSearchResult.class);
    /**
     * Set by isOperationApplicable and null until it runs.
     */
    private Collection<SuspendedTransSearchResult> _suspendedTransactions;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public String getDefaultPromptKey() {
        if (_sysConfig.validateSuspendedTransactionsAtClose()
                && !_suspendedTransactions.isEmpty()) {
            return "CONFIRM_CLOSE_WITH_SUSPENDED_TRANS";
        }
        return "CLOSE_RETAIL_LOCATION";
    }

    @Override
    public boolean isOperationApplicable() {
        _suspendedTransactions = getSuspendedTransactions();
        // With validation on and suspended transactions present, the prompt runs even when the
        // parent's setting would skip it.
        if (_sysConfig.validateSuspendedTransactionsAtClose()
                && !_suspendedTransactions.isEmpty()) {
            return true;
        }
        return super.isOperationApplicable();
    }

    protected Collection<SuspendedTransSearchResult> getSuspendedTransactions() {
        Map<String, Object> params = new HashMap<String, Object>();
        // The query is filtered by the station's current business date and retail location.
        params.put("argBusinessDate", _stationState.getCurrentBusinessDate());
        params.put("argRetailLocationId", _stationState.getRetailLocationId());

        Collection<SuspendedTransSearchResult> results = DataFactory
                .getObjectByQueryNoThrow(_suspendedTransQueryKey, params);
        return results;
    }
}
