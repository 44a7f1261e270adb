/*
 * Handles a scanned suspended transaction. It finds the scanned id among the suspended transaction
 * results. When the match belongs to self-checkout, it puts the transaction in scope along with a
 * marker naming the step to take after operator verifications. Each rejection shows a prompt and
 * moves to the error state, in which later executions end silently.
 */
package dtv.pos.register.selfcheckout.nextgen;

import dtv.hardware.events.TransactionScanEvent;
import dtv.hardware.types.InputType;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.query.results.SuspendedTransSearchResult;

import java.util.List;

import javax.inject.Inject;

/**
 * This op processes a suspended transaction that has been scanned.
 */
public class ProcessScannedSuspendedTransOp extends Operation implements IXstEventObserver {

    private static final IXstEventType[] EVENTS = new IXstEventType[]{InputType.INPUT_TRANSACTION};
    /**
     * Set whenever an error prompt is returned. While it is set, each further execution returns a
     * silent error without rechecking anything.
     */
    private final IOpState SHOWING_ERROR = new OpState("SHOWING_ERROR");
    @Inject
    private SelfCheckoutUtil _util;

    /**
     * {@inheritDoc}
     */
    @Override
    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // An error is already being shown
        if (getOpState() == SHOWING_ERROR) {
            return HELPER.silentErrorResponse();
        }

        // Any open transaction, of whatever type, blocks resuming a suspended one.
        if (_transactionScope.getTransaction() != null) {
            setOpState(SHOWING_ERROR);
            return HELPER.getPromptResponse("SCO_TRANSACTION_IN_PROCESS");
        }

        if (argEvent instanceof TransactionScanEvent) {
            PosTransactionId transId = ((TransactionScanEvent) argEvent).getTransactionId();
            SuspendedTransSearchResult match = null;
            // The lookup is a linear pass comparing object ids, and the first equal entry is
            // taken.
            List<SuspendedTransSearchResult> entriesList = TransactionHelper.getSuspendedTransactionsResults();
            for (SuspendedTransSearchResult entry : entriesList) {
                if (entry.getObjectId().equals(transId)) {
                    match = entry;
                    break;
                }
            }
            if (match == null) {
                setOpState(SHOWING_ERROR);
                return HELPER.getPromptResponse("NO_SUSPENDED_TRANS_FOUND");
            }

            // Don't bother with unsuspend unless it belongs to SCO
            if (_util.isScoTransaction((IPosTransaction) match.getPopulatedObject())) {
                IPosTransaction suspended = (IPosTransaction) match.getPopulatedObject();
                setScopedValue(ValueKeys.SELECTED_SUSPENDED_TRANSACTION, suspended);

                // Set the scoped key indicating what to do upon completion of required operator
                // validations
                setScopedValue(ValueKeys.SELF_CHECKOUT_LOGIN_ACTION_AFTER_VERIFICATIONS, "RESUME_TRANSACTION_START");
                return HELPER.completeResponse();
            } else {
                setOpState(SHOWING_ERROR);
                return HELPER.getPromptResponse("NOT_SCO_TRANSACTION");
            }
        }
        // Events that are not transaction scans end silently without changing state.
        return HELPER.silentErrorResponse();
    }
}
