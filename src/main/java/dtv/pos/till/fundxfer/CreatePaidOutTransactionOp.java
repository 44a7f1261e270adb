/*
 * Fills in the tender control transaction obtained from the base class as a paid-out. It sets the
 * type, attaches the current till session and its tender repository on the outbound side, and
 * copies the reason code, optional comment and entered amount from the shared scope. The amount
 * comes from ENTERED_TILL_AMOUNT, stored by PromptFundXferAmountOp, so that prompt has to run
 * first. One session object supplies both the session link and the repository, so both refer to
 * the same till.
 */
package dtv.pos.till.fundxfer;

import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.CreateTransactionAsNeededOp;
import dtv.pos.till.SessionManager;
import dtv.pos.till.types.TenderControlTransTypeCode;
import dtv.util.StringUtils;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.trn.ITransactionNotes;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ITenderControlTransaction;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Create the paid out tender control transaction.
 */
public class CreatePaidOutTransactionOp extends CreateTransactionAsNeededOp<ITenderControlTransaction> {

    @Inject
    private SessionManager _sessionManager;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Get associated transaction.
        ITenderControlTransaction paidOutTrans = getTransaction();
        // Set type
        paidOutTrans.setTypeCode(TenderControlTransTypeCode.PAID_OUT.getName());
        // Make the session an outbound session.
        ISession session = _sessionManager.getSession();
        // Outbound, unlike the paid-in op; when a later paid in links back to this transaction,
        // PopulatePaidInTransactionOp checks this outbound session against the current one.
        paidOutTrans.setOutboundSession(session);
        paidOutTrans.setOutboundTenderRepository(session.getTenderRepository());

        IReasonCode reasonCode = getScopedValue(ValueKeys.SELECTED_REASON_CODE);
        paidOutTrans.setReasonCodeObject(reasonCode);

        //Set entered comment and create transaction notes if needed
        String reasonComment = getScopedValue(ValueKeys.ENTERED_COMMENT);
        // A null or empty comment adds no note to the transaction.
        if (!StringUtils.isEmpty(reasonComment)) {
            ITransactionNotes note = TransactionHelper.createNote(reasonComment);
            paidOutTrans.addTransactionNotes(note);
        }

        BigDecimal paidOutAmount = getScopedValue(ValueKeys.ENTERED_TILL_AMOUNT);
        paidOutTrans.setAmount(paidOutAmount);
        paidOutTrans.setSubtotal(paidOutAmount);
        paidOutTrans.setTotal(paidOutAmount);

        return HELPER.completeResponse();
    }

    @Override
    protected TransactionType<ITenderControlTransaction> getTransactionType() {
        return TransactionType.TENDER_CONTROL;
    }
}
