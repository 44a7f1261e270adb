/*
 * Builds a tender control transaction that drains the outbound session's tenders, typed
 * BANK_DEPOSIT unless a subclass overrides the type. For each session tender it looks up the
 * tender and can leave part of the cash behind, per currency, using the remaining-cash map. Any
 * amount taken out is added to the inbound session tender when there is an inbound session. The
 * deposited amounts go into per-tender-type and per-tender counts, with local currency values. It
 * then makes sure till count reference data is in scope, records the local deposit total, sets it
 * as the receipt source, links sessions and repositories, completes the transaction and persists
 * the sessions. Subclasses reuse this flow through the protected hooks.
 */
package dtv.pos.till.count;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.TenderHelper;
import dtv.pos.till.TillHelper;
import dtv.pos.till.types.TenderControlTransTypeCode;
import dtv.pos.till.types.TenderCountTypeCode;
import dtv.util.IReceiptSource;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderType;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionTender;
import dtv.xst.dao.tsn.ITenderControlTransaction;
import dtv.xst.dao.tsn.ITenderCount;
import dtv.xst.dao.tsn.ITenderRepository;
import dtv.xst.dao.tsn.ITenderTypeCount;
import dtv.xst.daocommon.ExchangeRateHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@SuppressWarnings("serial")
public class CreateStoreSafeCompleteDepositOp extends Operation {

    /**
     * Keyed by tender type code, so tenders of the same type accumulate into one tender type
     * count. This class never clears it.
     */
    protected Map<String, ITenderTypeCount> _tenderTypeCountMap = new HashMap<String, ITenderTypeCount>();

    @Inject
    private TillHelper _tillHelper;
    @Inject
    protected TenderHelper _tenderHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // By default there is no inbound session, so amounts only leave the outbound session and
        // are not added anywhere.
        ISession outboundSession = getOutBoundSession();
        ISession inboundSession = getInBoundSession();
        List<ISessionTender> sessionTenders = outboundSession.getSessionTenders();

        // With no session tenders, no transaction is created and the op simply completes.
        if (sessionTenders != null && !sessionTenders.isEmpty()) {
            List<Tender> tenders = new ArrayList<Tender>();
            // getTenderTypeCount does not use this local variable; it fetches the TENDER_CONTROL
            // transaction from the transaction scope.
            ITenderControlTransaction transaction = (ITenderControlTransaction) TransactionHelper
                    .createTransaction(TransactionType.TENDER_CONTROL);
            transaction.setSessionId(outboundSession.getSessionId());

            transaction.setTypeCode(getTenderControlTransTypeCode().getName());

            // Sums only the deposited amounts of local-currency tenders; it becomes the reference
            // data's cash deposit amount.
            BigDecimal localCurrencyDepositAmt = NumberUtils.ZERO;
            // Keyed by currency ID and may be null, in which case every tender goes through the
            // full-deposit branch.
            Map<String, BigDecimal> remainingRegisterCash = getRemainingCashCurrencyAmounts();
            for (ISessionTender sessionTender : sessionTenders) {
                Tender tender = _tenderHelper.getTender(sessionTender.getTenderId(),
                        (long) _stationState.getWorkstationId(), null);
                tenders.add(tender);
                TenderType tenderType = tender.getTenderType();
                // The media count is captured before the session tender is zeroed, so the counts
                // below use the original count.
                BigDecimal amount = NumberUtils.nonNull(sessionTender.getMediaAmount());
                int mediaCount = sessionTender.getMediaCount();

                ISessionTender inboundSessionTender = null;
                if (inboundSession != null) {
                    inboundSessionTender = _tillHelper.getSessionTender(inboundSession, tender.getTenderId(),
                            Long.valueOf(_stationState.getWorkstationId()), this.getSourceDescription());
                }

                if (remainingRegisterCash != null &&
                        remainingRegisterCash.containsKey(_tenderHelper.getCurrencyId(tender))) {
                    BigDecimal remainingCashAmount = remainingRegisterCash.get(_tenderHelper.getCurrencyId(tender));

                    // Example: session amount 300, remaining 100 keeps 100 and deposits 200. With
                    // remaining 400, the whole 300 is kept and the deposit is 0.
                    if (NumberUtils.isGreaterThan(remainingCashAmount, amount)) {
                        remainingCashAmount = amount;
                        amount = NumberUtils.ZERO;
                    } else {
                        amount = amount.subtract(remainingCashAmount);
                    }

                    // In this branch the session tender's media count is left as it was.
                    sessionTender.setMediaAmount(remainingCashAmount);

                    // With an inbound session, the deposited part is added to the inbound tender
                    // and the outbound amount set just above is replaced with zero.
                    if (inboundSessionTender != null) {
                        inboundSessionTender.setMediaAmount(
                                NumberUtils.nonNull(inboundSessionTender.getMediaAmount()).add(amount));
                        sessionTender.setMediaAmount(NumberUtils.ZERO);
                    }
                } else {
                    // With no retained cash for this currency, the full amount and media count
                    // move to the inbound tender if there is one, and the outbound tender is
                    // cleared.
                    if (inboundSessionTender != null) {
                        inboundSessionTender.setMediaAmount(
                                NumberUtils.nonNull(inboundSessionTender.getMediaAmount()).add(amount));
                        inboundSessionTender.setMediaCount(
                                inboundSessionTender.getMediaCount() + sessionTender.getMediaCount());
                    }
                    sessionTender.setMediaAmount(NumberUtils.ZERO);
                    sessionTender.setMediaCount(0);
                }

                // track local deposit amount
                if (_tenderHelper.isLocalCurrency(tender)) {
                    localCurrencyDepositAmt = localCurrencyDepositAmt.add(amount);
                }

                // Each tender adds to its type's running amount and media count. Differences are
                // zeroed, so the deposit records no variance.
                ITenderTypeCount tenderTypeCount = getTenderTypeCount(tenderType, true);
                tenderTypeCount.setAmount(
                        NumberUtils.nonNull(tenderTypeCount.getAmount()).add(amount));
                tenderTypeCount.setMediaCount(tenderTypeCount.getMediaCount() + mediaCount);
                tenderTypeCount.setDifferenceAmount(NumberUtils.ZERO);
                tenderTypeCount.setDifferenceMediaCount(0);

                // One tender count per session tender, holding that tender's deposited amount and
                // original media count.
                ITenderCount tenderCount = _tillHelper.createTenderCount(tenderTypeCount, tender.getTenderId());

                tenderCount.setAmount(amount);
                tenderCount.setMediaCount(mediaCount);
                tenderCount.setDifferenceAmount(NumberUtils.ZERO);
                tenderCount.setLocalCurrencyDifferenceAmount(NumberUtils.ZERO);
                tenderCount.setDifferenceMediaCount(0);
                BigDecimal localCurrencyAmount = ExchangeRateHelper.getLocalizedAmount(tenderCount.getAmount(),
                        _tenderHelper.getCurrencyId(tender), ConfigurationMgr
                                .getLocalCurrencyId(),
                        tenderCount.getRetailLocationId());
                tenderCount.setLocalCurrencyAmount(localCurrencyAmount);
            }

            // Existing reference data is reused. Otherwise a till count model is built from this
            // transaction, session and tender list, and its reference data is put into scope.
            TillCountReferenceData refData = (TillCountReferenceData) getScopedValue(ValueKeys.CURRENT_TILL_COUNT_REF_DATA);
            if (refData == null) {
                // create the till count model and refData
                TillCountModel model = createModel(transaction, outboundSession, tenders);
                refData = model.getReferenceData();
                setScopedValue(ValueKeys.CURRENT_TILL_COUNT_REF_DATA, refData);
            }
            refData.setCashDepositAmount(localCurrencyDepositAmt);
            refData.setCurrentTransaction(transaction);
            List<IReceiptSource> rcptSrclist = new ArrayList<IReceiptSource>();
            rcptSrclist.add(refData);
            // The reference data is the only receipt source set for this transaction.
            _transactionScope.setValue(TransactionScopeKeys.CURRENT_RECEIPT_SOURCE, rcptSrclist);

            transaction.setOutboundSession(outboundSession);
            // Called again rather than reusing inboundSession, so the overriding hook is consulted
            // twice.
            transaction.setInboundSession(getInBoundSession());
            ITenderRepository inBoundRepository = getInBoundTenderRepository();
            outboundSession.setSessionTenders(outboundSession.getSessionTenders());
            transaction.setInboundTenderRepository(inBoundRepository);
            transaction.setOutboundTenderRepository(outboundSession.getTenderRepository());

            // Completed before the sessions are queued for persistence. The inbound session is
            // persisted only when it exists.
            TransactionHelper.completeTransaction(transaction, TransactionStatus.COMPLETE);

            // Save Persistables involved in transaction.
            TransactionHelper.addPersistable(outboundSession);
            if (inboundSession != null) {
                TransactionHelper.addPersistable(inboundSession);
            }
        }

        return HELPER.completeResponse();
    }

    /**
     * Create the Till Count model.
     *
     * @param argTrans the transaction
     * @param argSession the session
     * @param argTenders tenders
     * @return the Till Count Model
     */
    protected TillCountModel createModel(ITenderControlTransaction argTrans, ISession argSession,
            List<Tender> argTenders) {
        TillCountModel model = new TillCountModel(argTrans, argSession,
                argTenders,
                TenderCountTypeCode.TOTAL_NORMAL,
                true, true, getTenderControlTransTypeCode());
        return model;
    }

    /**
     * @return null
     */
    protected ISession getInBoundSession() {
        return null;
    }

    /**
     * @return selected bank institution
     */
    protected ITenderRepository getInBoundTenderRepository() {
        // The default inbound repository is the bank institution selected in scope, not a session
        // repository.
        return (ITenderRepository) getScopedValue(ValueKeys.SELECTED_BANK_INSTITUTION);
    }

    /**
     * @return The current session
     */
    protected ISession getOutBoundSession() {
        return (ISession) getScopedValue(ValueKeys.CURRENT_SESSION);
    }

    /**
     * @return Returns a map of the remaining cash by currency
     */
    protected Map<String, BigDecimal> getRemainingCashCurrencyAmounts() {
        // By default, the amounts to leave behind come from the till helper's register cash totals
        // for this retail location.
        return _tillHelper.getTotalRegisterCashRemaining(_stationState.getRetailLocationId());
    }

    /**
     * @return the transaction type code
     */
    protected TenderControlTransTypeCode getTenderControlTransTypeCode() {
        return TenderControlTransTypeCode.BANK_DEPOSIT;
    }

    /**
     * Gets the tender type count for the given tender type. Creates the TenderTypeCount if none was found and
     * creation is requested.
     *
     * @param tenderType the tender type
     * @param createIfNotFound true if the tender type count should be created
     * @return the tender type count
     */
    protected ITenderTypeCount getTenderTypeCount(TenderType tenderType, boolean createIfNotFound) {
        // If createTenderTypeCount returns null, nothing is cached, so a later call tries to
        // create it again.
        ITenderTypeCount tenderTypeCount = _tenderTypeCountMap.get(tenderType.getTenderTypecode());
        if (tenderTypeCount == null && createIfNotFound) {
            ITenderControlTransaction trans = (ITenderControlTransaction) _transactionScope
                    .getTransaction(TransactionType.TENDER_CONTROL);
            tenderTypeCount = _tillHelper.createTenderTypeCount(trans, tenderType);
            if (tenderTypeCount != null) {
                _tenderTypeCountMap.put(tenderType.getTenderTypecode(), tenderTypeCount);
            }
        }

        return tenderTypeCount;
    }

}
