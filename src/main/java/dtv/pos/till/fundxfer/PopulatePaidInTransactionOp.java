package dtv.pos.till.fundxfer;

import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.TenderHelper;
import dtv.pos.till.SessionManager;
import dtv.pos.till.TillHelper;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.IPosTransactionLink;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionTender;
import dtv.xst.dao.tsn.ITenderControlTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Populate the paid in tender control transaction and set the cash tender line item amount to the
 * entered amount. Handle linking of tender control transactions.
 */
public class PopulatePaidInTransactionOp extends Operation {
    @Inject private SessionManager _sessionManager;
    @Inject private TenderHelper _tenderHelper;
    @Inject private TillHelper _tillHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // get the accepted amount
        ITenderControlTransaction paidInTrans = _transactionScope.getTransaction(TransactionType.TENDER_CONTROL);
        // The amount was set by CreatePaidInTransactionOp from the entered till amount.
        BigDecimal paidInAmount = paidInTrans.getAmount();

        // Add link transaction if found
        IPosTransactionLink paidOutLink = getScopedValue(ValueKeys.CURRENT_PAID_OUT_TRANSACTION_LINK);
        // The link is present only when a prior transaction was scanned or entered. An empty entry
        // clears it, so no linking happens.
        if (paidOutLink != null) {
            paidInTrans.addPosTransactionLink(paidOutLink);
        }

        // get the local currency tender
        Tender cashTender = _tenderHelper.getTender(_tenderHelper.getLocalCurrencyTenderId(),
                (long) _stationState.getWorkstationId(), "");
        // The whole paid-in amount is tendered as local-currency cash.
        ITenderLineItem lineItem = _tenderHelper.createTenderLineItem(cashTender, TenderStatus.TENDER, argEvent);
        lineItem.setAmount(paidInAmount);
        // add the tender line item to the transaction
        paidInTrans.addRetailTransactionLineItem(lineItem);

        ISession session = _sessionManager.getSession();
        ISessionTender sessionTender = _tillHelper.getSessionTender(session, lineItem.getTenderId(),
                Long.valueOf(_stationState.getWorkstationId()), getSourceDescription());
        // A null media amount counts as zero, so null plus 20.00 gives 20.00.
        sessionTender.setMediaAmount(NumberUtils.nonNull(sessionTender.getMediaAmount()).add(lineItem.getAmount()));

        // Also work with links to prior transactions that are referred to from the current session
        if (paidOutLink != null) {
            IPosTransaction trans = paidOutLink.getLinkedTransaction();
            if (trans instanceof ITenderControlTransaction) {
                ITenderControlTransaction tndrControlTrans = (ITenderControlTransaction) trans;

                ISession inboundSession = tndrControlTrans.getInboundSession();
                // Only one session of the linked transaction is updated. Its inbound session is
                // tried first, then its outbound session, and each only if it has the current
                // session's id.
                if ((inboundSession != null) &&
                    (inboundSession.getSessionId() == session.getSessionId())) {
                    updateLinkedTransactionSession(inboundSession, lineItem.getTenderId(), lineItem.getAmount());
                } else {
                    ISession outboundSession = tndrControlTrans.getOutboundSession();
                    if ((outboundSession != null) &&
                        (outboundSession.getSessionId() == session.getSessionId())) {
                        updateLinkedTransactionSession(outboundSession, lineItem.getTenderId(), lineItem.getAmount());
                    }
                }
            }
        }
        // Runs last, after the line item, the link and all session amounts are in place.
        TransactionHelper.completeTransaction(paidInTrans, TransactionStatus.COMPLETE);
        return HELPER.completeResponse();
    }

    /**
     * Adds the given amount to the media amount of the tender in the given session, if that session
     * tender exists.
     *
     * @param argSession Session to be updated
     * @param argTenderId Tender id for the amount to be added in argSession
     * @param argAmount Tender amount to be added in argSession
     */
    protected void updateLinkedTransactionSession(ISession argSession, String argTenderId,
        BigDecimal argAmount) {
        ISessionTender sessionTender = _tillHelper.getSessionTender(argSession, argTenderId,
                Long.valueOf(_stationState.getWorkstationId()), getSourceDescription());
        // A missing session tender is skipped rather than created, so nothing changes for that
        // tender.
        if (sessionTender != null) {
            sessionTender.setMediaAmount(
                    NumberUtils.nonNull(sessionTender.getMediaAmount()).add(argAmount));
        }
    }
}
