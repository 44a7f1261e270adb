/*
 * Lists suspended transactions restricted to self-checkout ones, and lets a scanned transaction
 * barcode select one directly. getPromptList runs the base to fill validEntries_, then returns
 * only entries that SelfCheckoutUtil accepts as self-checkout. handlePromptEvent refuses every
 * event with an error prompt while a transaction is already open. Otherwise a TransactionScanEvent
 * is matched by id against validEntries_, which still holds all entries because the filter only
 * shapes the returned array, and a matching self-checkout transaction is stored as
 * SELECTED_SUSPENDED_TRANSACTION before the op completes.
 */
package dtv.pos.register.selfcheckout.nextgen;

import dtv.hardware.events.TransactionScanEvent;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.suspendresume.PromptSuspendedTransOp;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.query.results.SuspendedTransSearchResult;

import javax.inject.Inject;

/**
 * Subclass of {@linkplain PromptSuspendedTransOp} that limits the list to only
 * self checkout transactions.
 */
public class PromptSelfCheckoutSuspendedTransOp extends PromptSuspendedTransOp
{
    @Inject private SelfCheckoutUtil _util;

    /**
     * {@inheritDoc}
     * Removes non self checkout transactions
     */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent)
    {
        super.getPromptList(argEvent);
        // The super call populates validEntries_; only self checkout entries are returned
        return validEntries_.stream().filter(e->_util.isScoTransaction((IPosTransaction)e.getPopulatedObject())).toArray();
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent)
    {
        // Checked before any event handling, so events that would go to the base handler are
        // refused too.
        if (_transactionScope.getTransaction() != null)
        {
            setOpState(SHOWING_ERROR);
            return HELPER.getPromptResponse("SCO_TRANSACTION_IN_PROCESS", new IFormattable[0]);
        }

        if (argEvent instanceof TransactionScanEvent)
        {
            PosTransactionId transId = ((TransactionScanEvent) argEvent).getTransactionId();
            SuspendedTransSearchResult match = null;

            // Linear search; the first entry with an equal id wins.
            for (SuspendedTransSearchResult entry : validEntries_)
            {
                if (entry.getObjectId().equals(transId))
                {
                    match = entry;
                    break;
                }
            }

            if (match == null)
            {
                setOpState(SHOWING_ERROR);
                return HELPER.getPromptResponse("NO_SUSPENDED_TRANS_FOUND", new IFormattable[0]);
            }
            else
            {

                // Needed because validEntries_ is unfiltered, so a scanned id can match a non
                // self-checkout transaction.
                if (_util.isScoTransaction((IPosTransaction)match.getPopulatedObject()))
                {
                    IPosTransaction suspended = (IPosTransaction) match.getPopulatedObject();

                    setScopedValue(ValueKeys.SELECTED_SUSPENDED_TRANSACTION, suspended);
                }
                else
                {
                    setOpState(SHOWING_ERROR);
                    return HELPER.getPromptResponse("NOT_SCO_TRANSACTION", new IFormattable[0]);
                }
            }

            // A successful scan completes the op directly, without going through the base handler.
            return HELPER.completeResponse();
        }

        // Non-scan events, such as list selections, are handled by the base.
        return super.handlePromptEvent(argEvent);
    }
}
