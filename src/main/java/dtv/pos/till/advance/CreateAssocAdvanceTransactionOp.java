/*
 * Starts an associate advance by creating a tender control transaction typed ASSOCIATE_ADVANCE.
 * The transaction is tied to the current till session, that session's tender repository and the
 * logged-on operator's party. Reversing the operation marks the scoped tender control transaction
 * as cancelled and persists it.
 */
package dtv.pos.till.advance;

import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.TransactionType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.till.SessionManager;
import dtv.pos.till.types.TenderControlTransTypeCode;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ITenderControlTransaction;

import javax.inject.Inject;

public class CreateAssocAdvanceTransactionOp extends Operation implements IReversibleOp {
    @Inject private SessionManager _sessionManager;

    /**
     * Constructor
     */
    public CreateAssocAdvanceTransactionOp() {
        super();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // No reference is kept here; handleOpReverse reads a TENDER_CONTROL transaction back from
        // the transaction scope.
        ITenderControlTransaction tcTrans = (ITenderControlTransaction)
                TransactionHelper.createTransaction(TransactionType.TENDER_CONTROL);

        // This is the only type code that CompleteAssocAdvanceTransWorker accepts; any other makes
        // it throw.
        tcTrans.setTypeCode(TenderControlTransTypeCode.ASSOCIATE_ADVANCE.getName());

        ISession session = _sessionManager.getSession();
        tcTrans.setOutboundSession(session);
        tcTrans.setOutboundTenderRepository(session.getTenderRepository());
        // The operator party is the logged-on system user, not the associate receiving the
        // advance. ValidateAssocAdvanceIdOp records the receiving associate separately as the
        // funds receipt party.
        IParty party = _stationState.getSystemUser().getOperatorParty();

        tcTrans.setOperatorParty(party);

        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        ITenderControlTransaction trans = (ITenderControlTransaction)
                _transactionScope.getTransaction(TransactionType.TENDER_CONTROL);
        // Marked CANCEL and then persisted, so the cancelled transaction is still recorded.
        TransactionHelper.completeTransaction(trans, TransactionStatus.CANCEL);
        TransactionHelper.persistTransaction(trans);
        return HELPER.completeResponse();
    }

}
