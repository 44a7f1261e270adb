package dtv.pos.till.count;

import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.till.TillHelper;
import dtv.pos.till.types.SessionStatusCode;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.tnd.TenderCategory;
import dtv.xst.dao.trn.ITransactionNotes;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionTender;
import dtv.xst.dao.tsn.ITenderControlTransaction;
import dtv.xst.dao.tsn.ITenderCount;
import dtv.xst.dao.tsn.ITenderTypeCount;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

/*
 * An abstract Operation implementation to process the store safe cash counts that are entered
 * by the user.
 *
 */
public abstract class AbstractProcessStoreSafeCashCountOp extends Operation {

    @Inject
    private TillHelper _tillHelper;

    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.op.Operation#handleOpExec(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        //Create a tender type count for currency
        ITenderControlTransaction transaction =
                (ITenderControlTransaction) _transactionScope
                        .getTransaction(TransactionType.TENDER_CONTROL);
        // One currency tender type count holds every entered tender count for the safe.
        ITenderTypeCount currencyTypeCount =
                _tillHelper.createTenderTypeCount(transaction, TenderCategory.CURRENCY);

        //Call the subclass implementation to get the counted amounts stored in a CountSummaryItem
        //and the current session.
        List<CountSummaryItem> countSummaryList = getTenderCountItems();
        // In this operation the current session must be the store safe session. It is used without
        // a null check.
        ISession storeSafeSession = getScopedValue(ValueKeys.CURRENT_SESSION);

        //Mark the store safe session as having begun counting.
        storeSafeSession.setStatusCode(SessionStatusCode.BEGINCOUNT.name());

        //Save each of the entered tender counts for this currency type
        BigDecimal totalCountAmount = BigDecimal.ZERO;

        // An empty list still completes a transaction with a zero amount.
        for (CountSummaryItem countSummaryItem : countSummaryList) {
            // Each summary object must be a Tender, or the cast throws.
            Tender tender = (Tender) countSummaryItem.getCountSummaryObject();
            BigDecimal countAmount = countSummaryItem.getTotalDeclaredAmount();

            String currencyTenderId = tender.getTenderId();
            // The total adds declared amounts across tenders, with no currency conversion.
            totalCountAmount = totalCountAmount.add(countAmount);

            ITenderCount cashCount =
                    _tillHelper.createTenderCount(currencyTypeCount, currencyTenderId);
            cashCount.setAmount(countAmount);

            //Now adjust the store safe session tender level as specified by the call in
            //the subclass.
            ISessionTender storeSafeCash = _tillHelper.getSessionTender(storeSafeSession, currencyTenderId,
                                                                  _stationState.getWorkstationId(), null);

            // The count is recorded before the subclass adjusts the safe tender. This path sets no
            // local currency amounts and does not reset a negative safe amount to zero.
            adjustStoreSafeCash(storeSafeCash, countSummaryItem);
        }

        //Update the currency tender type count with the total amount of all entered counts
        currencyTypeCount.setAmount(totalCountAmount);

        //Set the amount and sessions on the transaction to properly balance.  Inbound is safe.
        transaction.setAmount(totalCountAmount);
        // Only the inbound side is set, because a safe count moves nothing out of another session.
        transaction.setInboundSession(storeSafeSession);
        transaction.setInboundTenderRepository(storeSafeSession.getTenderRepository());

        //Commit the transaction
        TransactionHelper.completeTransaction(transaction, TransactionStatus.COMPLETE);

        //Set the till count transaction to the till count reference data
        TillCountReferenceData countRefData = getScopedValue(ValueKeys.CURRENT_TILL_COUNT_REF_DATA);
        // The till count reference data must be in scope. It is used without a null check.
        countRefData.setCurrentTransaction(transaction);

        //Get any reason codes/comments that were entered
        IReasonCode discrepancyReason = getScopedValue(ValueKeys.SELECTED_REASON_CODE);
        // The note is built from the scoped comment whether or not one was entered. It is attached
        // below only when a note comes back.
        ITransactionNotes reasonComment =
                TransactionHelper.createNote(getScopedValue(ValueKeys.ENTERED_COMMENT));

        //Add the reason code to the transaction if one was entered
        if (discrepancyReason != null) {
            transaction.setReasonCodeObject(discrepancyReason);
        }

        //Create a new transaction note if a comment was entered
        if (reasonComment != null) {
            transaction.addTransactionNotes(reasonComment);
        }

        return HELPER.completeResponse();
    }

    /**
     * Sets the amounts entered by the user for the store safe cash amounts.
     *
     * @param storeSafeCash The current store safe session tender amounts
     * @param countTotalItem The store safe declared total amounts
     */
    protected abstract void adjustStoreSafeCash(ISessionTender storeSafeCash,
                                                CountSummaryItem countTotalItem);

    /**
     * Retrieves the entered count totals for each tender.
     *
     * @return List of CountSummaryItems that have the tender and its total count.
     */
    protected abstract List<CountSummaryItem> getTenderCountItems();

}
