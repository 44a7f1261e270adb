/*
 * Offers the suspended transactions that may be cancelled. It takes the parent's
 * suspended-transaction list and keeps only the search results that pass the rolling-close age
 * check. It then stores that filtered list in the scope under SUSPENDED_TRANSACTIONS_TO_CANCEL and
 * displays it. Answering the prompt just completes, and the scoped list is left for later steps.
 */
package dtv.pos.register.suspendresume;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.query.results.SuspendedTransSearchResult;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Prompt for cancelling a suspended transaction.
 */
public class PromptCancelSuspendTransOp extends PromptSuspendedTransOp {
    @Inject
    private SysConfigAccessor _sysConfig;

    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        return "SUSPENDED_TRANSACTIONS_TO_CANCEL";
    }

    /**
     * Unlike the parent, this never reads the selected result, so no row has to be chosen before
     * completing.
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // No transaction is selected here; the list to cancel is already stored in the scope.
        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    protected String getEmptyListPromptKey() {
        // Returns null instead of the parent's NO_SUSPENDED_TRANS_FOUND key.
        return null;
    }

    /** {@inheritDoc} */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        // The parent also fills validEntries_ with the unfiltered results, and its scan matching
        // uses that list.
        Object[] suspendedTrans = super.getPromptList(argEvent);
        List<SuspendedTransSearchResult> filteredEntries = new ArrayList<>();
        for (Object obj : suspendedTrans) {
            if (obj instanceof SuspendedTransSearchResult) {
                SuspendedTransSearchResult result = (SuspendedTransSearchResult) obj;
                // When rolling close is off, every search result is kept without an age check.
                boolean addTransaction = ConfigurationMgr.getRollingCloseType().enabled() == false;
                if (!addTransaction) {
                    // With rolling close, only transactions older than the lookback period are offered
                    LocalDateTime now = new Date().toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();
                    LocalDateTime transTime = LocalDateTime.ofInstant(result.getTransStartTime().toInstant(),
                            ZoneId.systemDefault());
                    int lookbackHours = _sysConfig.getSuspendedTransactionsLookback();
                    // Whole hours are truncated and the test is strictly greater than. For
                    // example, with a lookback of 24, a start 25h30m ago gives 25 and the result
                    // is kept, while 24h59m gives 24 and it is dropped.
                    addTransaction = transTime.until(now, ChronoUnit.HOURS) > lookbackHours;
                }
                if (addTransaction) {
                    filteredEntries.add(result);
                }
            }
        }
        // The same filtered list that is displayed is saved for the steps that do the cancelling.
        setScopedValue(ValueKeys.SUSPENDED_TRANSACTIONS_TO_CANCEL, filteredEntries);
        return filteredEntries.toArray();
    }
}
