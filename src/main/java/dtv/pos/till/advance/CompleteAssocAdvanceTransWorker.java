/*
 * Completes an associate advance tender control transaction. For each tender line, the line amount
 * is subtracted from the matching session tender's media amount. The session is then persisted and
 * the transaction is marked complete. The transaction is read from the transaction scope and the
 * session from SessionManager, so both must be in place before this worker runs.
 */
package dtv.pos.till.advance;

import dtv.data2.access.DataFactory;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.TransactionType;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.pos.register.type.LineItemType;
import dtv.pos.till.SessionManager;
import dtv.pos.till.TillHelper;
import dtv.pos.till.types.TenderControlTransTypeCode;
import dtv.util.NumberUtils;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionTender;
import dtv.xst.dao.tsn.ITenderControlTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CompleteAssocAdvanceTransWorker extends AbstractWorker {
    private static final Logger logger_ = LogManager.getLogger(CompleteAssocAdvanceTransWorker.class);

    @Inject private TransactionScope _transactionScope;
    @Inject private SessionManager _sessionManager;
    @Inject private TillHelper _tillHelper;

    /* (non-Javadoc)
     * @see dtv.pos.framework.worker.AbstractWorker#performWorkImpl()
     */
    @Override
    protected void performWorkImpl() throws Exception {
        // The cast assumes the scoped TENDER_CONTROL transaction is an ITenderControlTransaction.
        // Its tender lines include the one PromptAssocAdvanceAmountOp adds when the amount is
        // entered.
        ITenderControlTransaction trans = (ITenderControlTransaction)
                _transactionScope.getTransaction(TransactionType.TENDER_CONTROL);

        List<ITenderLineItem> tenders = trans.getLineItemsByTypeCode(LineItemType.TENDER.getName(),
                ITenderLineItem.class);

        ISession session = _sessionManager.getSession();
        trans.setOutboundSession(session);

        //fine tuning the amounts to be registered from the selected tenders
        for (ITenderLineItem tenderLine : tenders) {
            // Looks up the session tender for this line's tender id on the current workstation.
            // Its media amount is what gets adjusted.
            ISessionTender sessionTender = _tillHelper.getSessionTender(
                    session, tenderLine.getTenderId(), Long.valueOf(this._stationState.getWorkstationId()),
                    "CompleteAssocAdvanceTransWorker");
            String transType = trans.getTypeCode();

            // Only ASSOCIATE_ADVANCE is handled, and the advance reduces the tender on hand by the
            // line amount. For example, 1000.00 on hand and a 200.00 advance leaves 800.00. The
            // current media amount goes through NumberUtils.nonNull before the subtraction.
            if (TenderControlTransTypeCode.ASSOCIATE_ADVANCE.getName().equals(transType) ) {
                sessionTender.setMediaAmount(
                        NumberUtils.nonNull(sessionTender.getMediaAmount()).subtract(tenderLine.getAmount()));
            }
            else {
                // Any other type code stops here, before the session is persisted or the
                // transaction completed. With no tender lines, the type code is never checked.
                logger_.error("Unrecognized tender control trans type " + transType);
                throw new RuntimeException("Unrecognized tender control trans type " + transType);
            }
        }

        //force update-in-place
        session.setSessionTenders(session.getSessionTenders());

        //push updates
        session = (ISession) DataFactory.makePersistent(session);

        // Runs only after the adjusted session has been made persistent.
        TransactionHelper.completeTransaction(trans, TransactionStatus.COMPLETE);
    }

}
