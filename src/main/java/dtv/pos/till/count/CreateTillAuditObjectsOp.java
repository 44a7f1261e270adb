/*
 * Runs the inherited till count object creation and, if it completes, links the TENDER_CONTROL
 * transaction from the transaction scope to the sessions. The inbound side is the retail
 * location's store safe session and its repository; the outbound side is the current session and
 * its repository. The session status hook returns null and the session tender update hook returns
 * false; their use lies in the inherited logic.
 */
package dtv.pos.till.count;

import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.till.TillHelper;
import dtv.pos.till.types.SessionStatusCode;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ITenderControlTransaction;

import javax.inject.Inject;

@SuppressWarnings("serial")
public class CreateTillAuditObjectsOp extends AbstractCreateTillCountObjectsOp {
    @Inject
    private TillHelper _tillHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpResponse response = super.handleOpExec(argEvent);

        // A null or incomplete response is returned untouched, with the transaction left unlinked.
        if (response != null && response.getOpStatus().isComplete()) {
            ITenderControlTransaction transaction = (ITenderControlTransaction)_transactionScope.getTransaction(TransactionType.TENDER_CONTROL);
            ISession storeSafeSession = _tillHelper.getStoreSafeSession(_stationState.getRetailLocationId());
            ISession outboundSession = (ISession) getScopedValue(ValueKeys.CURRENT_SESSION);

            transaction.setInboundSession(storeSafeSession);
            transaction.setOutboundSession(outboundSession);
            transaction.setInboundTenderRepository(storeSafeSession.getTenderRepository());
            transaction.setOutboundTenderRepository(outboundSession.getTenderRepository());
        }

        return response;
    }

    @Override
    protected SessionStatusCode getSessionStatusCode() {
        return null;
    }

    @Override
    protected boolean updateSessionTender() {
        return false;
    }
}
