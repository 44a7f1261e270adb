/*
 * Takes the suspended-transaction search results stored in scope under
 * SUSPENDED_TRANSACTIONS_TO_CANCEL and runs the CANCEL_SUSPENDED_TRANS chain for each one. Before
 * each chain run, the result is loaded into a transaction and put in scope as the selected
 * suspended transaction, which the chain can then read. A result that fails to load is logged and
 * gives an incomplete response instead of a chain run.
 */
package dtv.pos.register.suspendresume;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractIteratingOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.query.results.SuspendedTransSearchResult;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Runs the cancel chain for each suspended transaction listed for cancellation in the scope.
 */
public class CancelAllSuspendTransOp
    extends AbstractIteratingOp<SuspendedTransSearchResult> {
    private static final Logger logger_ = LogManager.getLogger(CancelAllSuspendTransOp.class);

    /**
     * {@inheritDoc}
     */
    @Override
    protected OpChainKey getChainKey(IXstEvent argEvent, SuspendedTransSearchResult argObj) {
        // Every object uses the same chain; neither the event nor the object is consulted.
        return OpChainKey.valueOf("CANCEL_SUSPENDED_TRANS");
    }

    /**
     *        {@inheritDoc}
     */
    @Override
    protected List<SuspendedTransSearchResult> getObjects(IXstEvent argEvent) {
        @SuppressWarnings("unchecked")
        List<SuspendedTransSearchResult> results =
            (List<SuspendedTransSearchResult>)getScopedValue(ValueKeys.SUSPENDED_TRANSACTIONS_TO_CANCEL);
        // A missing scoped list becomes an empty list, so nothing is iterated instead of failing
        // on null.
        List<SuspendedTransSearchResult> suspendedTrans =
            results != null
                ? results
                : new ArrayList<SuspendedTransSearchResult>();
        return suspendedTrans;
    }

    /**
     *        {@inheritDoc}
     */
    @Override
    protected IOpResponse handleObject(IXstEvent argEvent, SuspendedTransSearchResult argObj) {
        IPosTransaction trans = null;
        try {
            // Loading may throw; the exception is logged and trans stays null, which leads to the
            // incomplete response below.
            trans = (IPosTransaction)argObj.getPopulatedObject();
        } catch (Exception ex) {
            logger_.error("Error loading suspended transaction", ex);
        }
        if (trans != null) {
            // Set before delegating so the chain run for this object finds this transaction as the
            // selected one.
            setScopedValue(ValueKeys.SELECTED_SUSPENDED_TRANSACTION, trans);
            return super.handleObject(argEvent, argObj);
        }
        return HELPER.incompleteResponse();
    }

}
