/*
 * Gives the workstation close transaction, when the transaction scope has one, the current
 * session's id and publishes it as the only entry of the current receipt source list; the op
 * completes either way.
 */
package dtv.pos.systemcycle.workstation;

import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.IReceiptSource;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.tsn.ISession;

import java.util.ArrayList;
import java.util.List;

/**
 * SetAdditionalTransInfoOp is responsible for adding the workstation close transaction to the
 * transaction scope's current receipt source list.
 */
@SuppressWarnings("serial")
public class SetAdditionalTransInfoOp extends Operation {
	
	/**
	 * {@inheritDoc}
	 */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // When no workstation close transaction exists, the op completes without touching the
        // scope.
        IPosTransaction trans = (IPosTransaction)
                _transactionScope.getTransaction(TransactionType.WORKSTATION_CLOSE);
        if (trans != null) {
            // The session is optional; without one the transaction keeps whatever session id it
            // already had.
            ISession session = (ISession) getScopedValue(ValueKeys.CURRENT_SESSION);
            if (session != null) {
                trans.setSessionId(session.getSessionId());
            }
            //put transaction in current receipt source list
            List<IReceiptSource> rcptSrcList = new ArrayList<>();
            rcptSrcList.add(trans);
            _transactionScope.setValue(TransactionScopeKeys.CURRENT_RECEIPT_SOURCE, rcptSrcList);
        }
        // Completion is returned on every path, so a missing transaction does not block the chain.
        return HELPER.completeResponse();
    }
}
