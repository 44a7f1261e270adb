package dtv.pos.till.count;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.pos.tender.TenderHelper;
import dtv.pos.till.TillHelper;
import dtv.pos.till.types.SessionStatusCode;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.tnd.TenderCategory;
import dtv.xst.dao.trn.ITransactionNotes;
import dtv.xst.dao.tsn.ISafeBag;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionTender;
import dtv.xst.dao.tsn.ITenderControlTransaction;
import dtv.xst.dao.tsn.ITenderCount;
import dtv.xst.dao.tsn.ITenderTypeCount;
import dtv.xst.daocommon.ExchangeRateHelper;

import java.math.BigDecimal;
import java.util.Map;

import javax.inject.Inject;

/**
 * An abstract Worker implementation to process the incoming till cash counts that are entered
 * by the user.
 * 
 */
public abstract class AbstractProcessIncomingTillCashCountWorker extends AbstractWorker {

    @Inject
    private TillHelper _tillHelper;
    @Inject
    protected TransactionScope _transactionScope;
    @Inject
    private TenderHelper _tenderHelper;

    /**
     * Adjusts the total count amount for each entered tender by updating the store safe and
     * till cash session tender amounts. The adjustment is determined by the subclass.
     */
    protected abstract void adjustCashLevels(ISessionTender storeSafeCash, ISessionTender tillCash,
                                             ITenderCount tenderCount);

    /**
     * Gets the mapping of tenders to their total amounts as entered by the user.
     *
     * @return Mapping of tenders to their total counted amounts.
     */
    protected abstract Map<Tender, BigDecimal> getEnteredTenderCounts();

    /**
     * Records the entered counts under one currency tender type count. The store safe is the
     * outbound side and the till session the inbound side. The till session is marked BEGINCOUNT
     * before the transaction is completed. An empty count map still completes a transaction with a
     * zero amount.
     */
    protected void performWorkImpl()
            throws Exception {

        //Get the entered tender counts and store them in the system
        Map<Tender, BigDecimal> counts = getEnteredTenderCounts();

        //Create a tender type count for currency
        ITenderControlTransaction transaction = (ITenderControlTransaction) _transactionScope
                .getTransaction(TransactionType.TENDER_CONTROL);
        ITenderTypeCount tenderTypeCount =
                _tillHelper.createTenderTypeCount(transaction, TenderCategory.CURRENCY);

        //Get the sessions used for this transaction.
        ISession session = getScopedValue(ValueKeys.CURRENT_SESSION);
        // The store safe session is looked up per retail location, not taken from scope like the
        // till session.
        ISession storeSafeSession =
                _tillHelper.getStoreSafeSession(_stationState.getRetailLocationId());

        //Save each of the entered tender counts for this currency type
        BigDecimal totalCountAmount = BigDecimal.ZERO;

        for (Map.Entry<Tender, BigDecimal> count : counts.entrySet()) {

            String tenderId = count.getKey().getTenderId();
            BigDecimal tenderCountAmount = count.getValue();

            ITenderCount tenderCount =
                    _tillHelper.createTenderCount(tenderTypeCount, tenderId);
            tenderCount.setAmount(tenderCountAmount);

            String originalCurrencyId = _tenderHelper.getCurrencyId(count.getKey());
            // This converts from the tender's currency to the configured local currency, using the
            // count's retail location.
            BigDecimal localCurrencyAmount = ExchangeRateHelper.getLocalizedAmount(
                    tenderCount.getAmount(), originalCurrencyId, ConfigurationMgr.getLocalCurrencyId(),
                    tenderCount.getRetailLocationId());
            tenderCount.setLocalCurrencyAmount(localCurrencyAmount);
            // The total adds each tender's amount converted to the local currency.
            totalCountAmount = totalCountAmount.add(localCurrencyAmount);

            //Retrieve the store safe and till cash session tenders and call the subclass implementation to
            //determine how the amount should be adjusted, if at all.
            ISessionTender storeSafeCash = _tillHelper.getSessionTender(storeSafeSession, tenderId,
                    _stationState.getWorkstationId(),
                    getSourceDescription());
            ISessionTender tillCash = _tillHelper.getSessionTender(session, tenderId, _stationState.getWorkstationId(),
                                                                   getSourceDescription());

            // The count amount must be set before this call so the subclass can use it. The
            // difference amount is read only after the call, so the subclass is what supplies it.
            adjustCashLevels(storeSafeCash, tillCash, tenderCount);

            // set the local currency differential amount
            if (tenderCount.getDifferenceAmount() != null) {
                // The local difference is set only when the subclass set a difference. A null
                // difference leaves the local field unset.
                BigDecimal localDifferenceAmount = ExchangeRateHelper
                        .getLocalizedAmount(tenderCount.getDifferenceAmount(), originalCurrencyId,
                                ConfigurationMgr.getLocalCurrencyId(),
                                tenderCount.getRetailLocationId());
                tenderCount.setLocalCurrencyDifferenceAmount(localDifferenceAmount);
            }

            //If the store safe amount went negative, reset it to 0
            if (NumberUtils.isNegative(storeSafeCash.getMediaAmount())) {
                // Only the store safe is clamped, and only after the subclass adjusted it. For
                // example, a safe at 20 reduced by 50 gives -30, which is stored as 0. The till
                // cash may stay negative.
                storeSafeCash.setMediaAmount(NumberUtils.ZERO);
            }
        }

        //Set the selected safe bag, if any, on the transaction.
        ISafeBag selectedSafeBag = getScopedValue(ValueKeys.SELECTED_SAFE_BAG);
        if (selectedSafeBag != null) {
            transaction.setSafeBagId(selectedSafeBag.getSafeBagId());
        }

        //Update the currency tender type count with the total amount of all entered counts
        tenderTypeCount.setAmount(totalCountAmount);

        //Set the amount and sessions on the transaction to properly balance.  Outbound is safe, Inbound is till.
        transaction.setAmount(totalCountAmount);
        // The amount moves from the safe (outbound) to the till (inbound). Both repositories must
        // match their sessions for the transaction to balance.
        transaction.setOutboundSession(storeSafeSession);
        transaction.setOutboundTenderRepository(storeSafeSession.getTenderRepository());
        transaction.setInboundSession(session);
        transaction.setInboundTenderRepository(session.getTenderRepository());
        transaction.setSessionId(session.getSessionId());

        //Get any reason codes/comments that were entered
        IReasonCode discrepancyReason = getScopedValue(ValueKeys.SELECTED_REASON_CODE);
        String enteredComment = getScopedValue(ValueKeys.ENTERED_COMMENT);

        //Create a new transaction note if a comment was entered
        if (enteredComment != null) {
            ITransactionNotes reasonComment = TransactionHelper.createNote(enteredComment);
            transaction.addTransactionNotes(reasonComment);
        }

        //Add the reason code to the transaction if one was entered
        if (discrepancyReason != null) {
            transaction.setReasonCodeObject(discrepancyReason);
        }

        //Set the till count transaction to the till count reference data
        TillCountReferenceData countRefData = getScopedValue(ValueKeys.CURRENT_TILL_COUNT_REF_DATA);
        // Every field is set before the transaction is completed below. The reference data is
        // optional here.
        if (countRefData != null) {
            countRefData.setCurrentTransaction(transaction);
        }

        //Mark the till session as having begun counting.
        session.setStatusCode(SessionStatusCode.BEGINCOUNT.name());

        //Commit the transaction
        TransactionHelper.completeTransaction(transaction, TransactionStatus.COMPLETE);
    }
}
