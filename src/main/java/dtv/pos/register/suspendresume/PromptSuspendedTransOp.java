package dtv.pos.register.suspendresume;

import dtv.hardware.events.TransactionScanEvent;
import dtv.hardware.types.InputType;
import dtv.i18n.IFormattable;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.query.results.SuspendedTransSearchResult;

import java.util.List;

/**
 * Prompt list of available suspended transactions
 *
 */
public class PromptSuspendedTransOp extends AbstractListPromptOp implements IXstEventObserver {
    private static final IXstEventType[] EVENTS = new IXstEventType[] {InputType.INPUT_TRANSACTION};

    /**
     * handlePromptResponse reads this without a null check. A list selection or a matching scan
     * must set it first.
     */
    private SuspendedTransSearchResult _selectedResult = null;
    protected List<? extends SuspendedTransSearchResult> validEntries_ = null;

    /**
     * Returns the default prompt to use to with this step.
     *
     * @return prompt key
     */
    public String getDefaultPromptKey() {
        return "SUSPENDED_TRANSACTIONS";
    }

    /**
     * {@inheritDoc}
     *
     * @see IXstEventObserver#getObservedEvents()
     */
    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IPosTransaction suspended = (IPosTransaction) _selectedResult.getPopulatedObject();
        setScopedValue(ValueKeys.SELECTED_SUSPENDED_TRANSACTION, suspended);
        return HELPER.completeResponse();
    }

    /**
     * Returns the prompt key for the empty list.
     *
     * @return prompt key
     */
    protected String getEmptyListPromptKey() {
        return "NO_SUSPENDED_TRANS_FOUND";
    }

    /**
     * Returns an array of suspended transactions to prompt.
     *
     * @param argEvent The triggering event
     * @return Return the available suspended transactions
     */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        validEntries_ = TransactionHelper.getSuspendedTransactionsResults();
        return validEntries_.toArray();
    }

    /**
     * Returns the stored search results.
     *
     * @return List The suspended transactions, or null if none were loaded
     */
    protected List<? extends SuspendedTransSearchResult> getSuspendedTransactionResults() {
        return validEntries_;
    }

    /**
     * {@inheritDoc}
     *
     * @see AbstractListPromptOp#handleDataAction(IXstDataAction)
     */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        // The data of every data action reaching here must be a SuspendedTransSearchResult.
        _selectedResult = (SuspendedTransSearchResult) argEvent.getData();
        return super.handleDataAction(argEvent);
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        // Cleared on each start so a new run never searches the entries from a previous run.
        validEntries_ = null;
        return super.handleInitialState(argEvent);
    }

    /**
     * {@inheritDoc}
     *
     * @see AbstractListPromptOp#handlePromptEvent(IXstEvent)
     */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        if (argEvent instanceof TransactionScanEvent) {
            PosTransactionId transId = ((TransactionScanEvent) argEvent).getTransactionId();

            SuspendedTransSearchResult match = null;
            // getPromptList must have loaded validEntries_ before a scan arrives.
            for (SuspendedTransSearchResult entry : validEntries_) {
                // The first entry with an equal object id wins.
                if (entry.getObjectId().equals(transId)) {
                    match = entry;

                    break;
                }
            }

            // If we were not able to find matching transaction id, return an error
            if (match == null) {
                // The error shows the scanned sequence number, and the previous selection is left
                // unchanged.
                IFormattable[] args = {_formattables.getLiteral(transId.getTransactionSequence())};
                return HELPER.getErrorResponse(_formattables.getTranslatable("_resumeInvalidTrans", args));
            } else {
                _selectedResult = match;
            }
        }

        // A matched scan reaches the parent with _selectedResult already set, just as a list
        // selection would.
        return super.handlePromptEvent(argEvent);
    }

    /**
     * Determines whether or not to show the list if there is only one item.
     *
     * @return true
     */
    @Override
    protected boolean showListIfOne() {
        return true;
    }
}
