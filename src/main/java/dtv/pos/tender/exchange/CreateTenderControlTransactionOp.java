/*
 * Creates a new tender-exchange transaction, sets its type code to tender exchange, and ties it to
 * the current session on both the inbound and outbound side. The session's id is stored, and the
 * session's tender repository serves as both the inbound and the outbound repository.
 */
package dtv.pos.tender.exchange;

import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.till.SessionManager;
import dtv.pos.till.types.TenderControlTransTypeCode;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ITenderControlTransaction;

import javax.inject.Inject;

/** This operation creates a Tender Control Transaction under the context of Tender Exchange. */
@SuppressWarnings("serial")
public class CreateTenderControlTransactionOp extends Operation {

    @Inject
    private SessionManager _sessionManager;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        ITenderControlTransaction newTransaction =
            (ITenderControlTransaction)TransactionHelper.createTransaction(TransactionType.TENDER_EXCHANGE);
        newTransaction.setTypeCode(TenderControlTransTypeCode.TENDER_EXCHANGE.getName());
        // Requires an open session; its id, the session itself and its tender repository are all
        // copied onto the transaction.
        ISession session = _sessionManager.getSession();
        newTransaction.setSessionId(session.getSessionId());
        newTransaction.setInboundSession(session);
        // Inbound and outbound both point to the same session, so tenders taken in and given out
        // in the exchange stay within one session.
        newTransaction.setOutboundSession(session);
        newTransaction.setInboundTenderRepository(session.getTenderRepository());
        newTransaction.setOutboundTenderRepository(session.getTenderRepository());
        return HELPER.completeResponse();
    }

}
