/*
 * Turns the till count summary items held in scope into tender-control records, then completes the
 * scoped tender-control transaction. handleOpExec walks each summary item and passes each
 * countable, by its runtime class, to handleTotalCount, handleDenominationCount or
 * handleUnitCount. Those handlers add amounts, media counts and differences to one tender type
 * count per tender type and one tender count per tender, adding denomination or serialized counts
 * beneath them. When updateSessionTender returns true, they also subtract the counted amounts from
 * the session tenders. Three maps cache these entities for the life of the operation instance, so
 * every handler call in a run adds to the same objects. Subclasses supply the session status code
 * and may override adjustSessionTenderAmount and updateSessionTender.
 */
package dtv.pos.till.count;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.TenderHelper;
import dtv.pos.till.TillHelper;
import dtv.pos.till.types.SessionStatusCode;
import dtv.pos.till.types.TenderCountTypeCode;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderDenomination;
import dtv.xst.cleandto.tnd.TenderType;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.tnd.TenderCategory;
import dtv.xst.dao.trn.ITransactionNotes;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionTender;
import dtv.xst.dao.tsn.ITenderControlTransaction;
import dtv.xst.dao.tsn.ITenderCount;
import dtv.xst.dao.tsn.ITenderDenominationCount;
import dtv.xst.dao.tsn.ITenderSerializedCount;
import dtv.xst.dao.tsn.ITenderTypeCount;
import dtv.xst.daocommon.ExchangeRateHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Subclasses must provide getSessionStatusCode; the other hooks have working defaults.
 */
public abstract class AbstractCreateTillCountObjectsOp
        extends
            Operation {

    private static final Logger logger_ = LogManager.getLogger(AbstractCreateTillCountObjectsOp.class);

    /**
     * Tender counts keyed by tender id; getTenderCount fills it, so within one instance each
     * tender gets at most one count and later handler calls add to it.
     */
    protected Map<String, ITenderCount> _tenderCountMap = new HashMap<>();
    /**
     * Tender type counts keyed by tender type code; tender counts are created beneath these, so an
     * entry here exists before its tenders' entries in the tender count map.
     */
    protected Map<String, ITenderTypeCount> _tenderTypeCountMap = new HashMap<>();
    /**
     * Session tenders keyed by tender id; only successful lookups are stored, so a tender that had
     * no session tender is looked up again on the next call.
     */
    protected Map<String, ISessionTender> _sessionTenderMap = new HashMap<>();

    /**
     * Creates the count entities and finds session tenders; all creation in this class goes
     * through it.
     */
    @Inject private TillHelper _tillHelper;
    /**
     * Supplies the currency id of a tender and whether it is foreign, which picks the rounding
     * used when converting to local currency.
     */
    @Inject private TenderHelper _tenderHelper;

    /**
     * Get the localized amount in local currency, rounding down for foreign currency
     * @param argAmount
     * @param argCurrencyId
     * @param argLocalCurrencyId
     * @param argRetailLocationId
     * @param argIsForeignCurrency
     * @return
     */
    public BigDecimal getLocalizedAmount(BigDecimal argAmount, String argCurrencyId, String argLocalCurrencyId,
            long argRetailLocationId, boolean argIsForeignCurrency) {
        // Foreign tenders convert with RoundingMode.DOWN, so any fraction past the helper's scale
        // is dropped rather than rounded up; domestic tenders use the helper's default rounding.
        return argIsForeignCurrency
                ? ExchangeRateHelper.getLocalizedAmount(argAmount, argCurrencyId, argLocalCurrencyId,
                        argRetailLocationId, RoundingMode.DOWN)
                : ExchangeRateHelper.getLocalizedAmount(argAmount, argCurrencyId, argLocalCurrencyId,
                        argRetailLocationId);
    }

    /**
     * Create persistent, clean objects and place them in the transaction scope for later update
     */
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The response is built first and returned at the end unchanged; the work below only
        // changes entities and scope.
        IOpResponse response = HELPER.completeResponse();

        // The session must be in scope, since its id is read below without a null check.
        ISession session = getSession();
        if (logger_.isDebugEnabled()) {
            logger_.debug("Using session: [" + session + "]");
        }

        // A null status from the subclass leaves the session status untouched; otherwise the
        // enum's name is stored as the code.
        if (getSessionStatusCode() != null) {
            session.setStatusCode(getSessionStatusCode().name());
        }

        // May be null or empty; the transaction is then completed with a zero amount and no counts
        // attached.
        @SuppressWarnings("unchecked")
        Collection<CountSummaryItem> countSummaryItems = (Collection<CountSummaryItem>) getScopedValue(
                ValueKeys.CURRENT_TILL_COUNT_ITEMS);

        // This is the same transaction that getTenderTypeCount attaches new type counts to, so
        // every count created below hangs off it.
        ITenderControlTransaction transaction = (ITenderControlTransaction) _transactionScope.getTransaction(
                TransactionType.TENDER_CONTROL);
        transaction.setSessionId(session.getSessionId());
        // Set session on ITenderControlTransaction
        IReasonCode discrepancyReason = (IReasonCode) getScopedValue(
                ValueKeys.SELECTED_REASON_CODE);
        // A note is added only when a comment was entered, and the reason code is set only when
        // one was selected; neither is required.
        String enteredComment = (String) getScopedValue(ValueKeys.ENTERED_COMMENT);
        if (enteredComment != null) {
            ITransactionNotes reasonComment = TransactionHelper.createNote(enteredComment);
            transaction.addTransactionNotes(reasonComment);
        }
        if (discrepancyReason != null) {
            transaction.setReasonCodeObject(discrepancyReason);
        }

        // Running sum of declared amounts over all summary items; it becomes the transaction
        // amount.
        BigDecimal totalTransactionAmount = BigDecimal.ZERO;

        if (logger_.isDebugEnabled()) {
            logger_.debug("Using count summary items [" + countSummaryItems + "]");
        }
        if ((countSummaryItems != null) && !countSummaryItems.isEmpty()) {
            for (CountSummaryItem countSummaryItem : countSummaryItems) {

                List<ICountable> countObjects = countSummaryItem.getCountObjectList();
                // The safe bag amount is added to the declared total, so declared 100.00 with a
                // safe bag of 50.00 adds 150.00; no currency conversion happens here.
                BigDecimal declaredAmount = countSummaryItem.getTotalDeclaredAmount().add(
                        countSummaryItem.getDeclaredSafeBagAmount());
                totalTransactionAmount = totalTransactionAmount.add(declaredAmount);

                // Go through each "countable" for counted object's details
                if ((countObjects != null) && !countObjects.isEmpty()) {

                    // Each countable goes to at most one handler because of the continue
                    // statements; an object of none of the three classes is skipped.
                    for (ICountable countObject : countObjects) {
                        if (countObject instanceof TotalsCount) {
                            handleTotalCount(countSummaryItem, countObject);
                            continue;
                        }
                        if (countObject instanceof DenominationCount) {
                            handleDenominationCount(countSummaryItem, countObject);
                            continue;
                        }
                        if (countObject instanceof UnitCount) {
                            handleUnitCount(countSummaryItem, countObject);
                        }
                    }
                    // lookup currency tender in session
                    Optional<Tender> currencyTender = countSummaryItem.getTenders().stream().filter(
                            t -> TenderCategory.CURRENCY.matches(t.getTenderTypecode())).findFirst();
                    // Uses the first tender of the item whose type code is in the currency
                    // category; the default adjustSessionTenderAmount does nothing, so this
                    // matters only in subclasses.
                    if (currencyTender.isPresent()) {
                        ISessionTender sessionTender = getSessionTender(currencyTender.get());
                        adjustSessionTenderAmount(sessionTender, countSummaryItem);
                    }
                    // Last thing is to update the difference amount on the tender type and tender
                    // counts (assuming this is a till)
                    ITenderCount tenderCount = null;
                    // Only per-tender items counted by denomination or by unit get here. Their
                    // handlers record no difference for the tender count, so the item's difference
                    // is added now. Totals-counted items and tender-type items already took their
                    // difference in the handlers.
                    if ((countSummaryItem.getCountMethod() == TenderCountTypeCode.DENOMINATION
                            && !countSummaryItem.isTenderType())
                            || (isUnitCountedItem(countSummaryItem)
                                    && !countSummaryItem.isTenderType())) {

                        // Passing false only reads counts made by the handlers above; if none was
                        // made, the result is null and only the type count path below can run.
                        Tender countTender = (Tender) countSummaryItem.getCountSummaryObject();
                        tenderCount = getTenderCount(countTender, false);
                        ITenderTypeCount tenderTypeCount = getTenderTypeCount(
                                countTender.getTenderType(), false);
                        // Stays null when there is no tender count; nonNull then makes the type
                        // count difference add zero.
                        BigDecimal localDifferenceAmount = null;
                        if (tenderCount != null) {
                            // convert tender difference amount to local
                            localDifferenceAmount = ExchangeRateHelper.getLocalizedAmount(
                                    countSummaryItem.getDifferenceAmount(true),
                                    _tenderHelper.getCurrencyId(countTender),
                                    ConfigurationMgr.getLocalCurrencyId(),
                                    tenderCount.getRetailLocationId());
                            // The raw difference stays in the tender's own currency, and its local
                            // conversion goes to the local difference. For example, a -2.00
                            // difference in a foreign tender adds -2.00 and its local equivalent
                            // respectively.
                            tenderCount.setDifferenceAmount(
                                    NumberUtils.nonNull(tenderCount.getDifferenceAmount()).add(
                                            countSummaryItem.getDifferenceAmount(true)));
                            tenderCount.setLocalCurrencyDifferenceAmount(
                                    NumberUtils.nonNull(tenderCount.getLocalCurrencyDifferenceAmount()).add(
                                            NumberUtils.nonNull(localDifferenceAmount)));
                        }

                        // Type counts hold amounts in local currency because one type can mix
                        // tenders of several currencies, so the converted difference is added.
                        if (tenderTypeCount != null) {
                            tenderTypeCount.setDifferenceAmount(
                                    NumberUtils.nonNull(tenderTypeCount.getDifferenceAmount()).add(
                                            NumberUtils.nonNull(localDifferenceAmount)));
                        }

                    }

                    // tenderCount is non-null only when the branch above found one, so deposit
                    // amounts are set only for per-tender denomination or unit items.
                    if (tenderCount != null
                            && countSummaryItem.getCountSummaryObject() instanceof Tender) {
                        String tenderId = tenderCount.getTenderId();
                        Tender tender = (Tender) countSummaryItem.getCountSummaryObject();
                        if (tenderId != null) {
                            // The deposit map is keyed by the Tender object itself; a missing map
                            // or key yields zero, and the value replaces any earlier deposit
                            // amount rather than adding to it.
                            @SuppressWarnings("unchecked") Map<Tender, BigDecimal> depositAmounts = (Map<Tender, BigDecimal>) getScopedValue(
                                    ValueKeys.CURRENT_TENDER_DEPOSIT_AMOUNTS);
                            BigDecimal depositAmount = BigDecimal.ZERO;
                            if (depositAmounts != null && depositAmounts.containsKey(tender)) {
                                depositAmount = depositAmounts.get(tender);
                            }
                            tenderCount.setDepositAmount(depositAmount);
                        }

                    }

                }
            }
        }
        // The amount is the sum of declared plus safe bag amounts over all items.
        transaction.setAmount(totalTransactionAmount);

        ((TillCountReferenceData) getScopedValue(ValueKeys.CURRENT_TILL_COUNT_REF_DATA))
                .setCurrentTransaction(transaction);
        // The reference data is given the transaction before it is marked complete, so later steps
        // can reach it through scope.
        TransactionHelper.completeTransaction(transaction, TransactionStatus.COMPLETE);
        return response;
    }

    /**
     * Adjust the session tender amount for the counted item. Does nothing by default; override
     * in actual implementations.
     *
     * @param argSessionTender
     * @param argCountItem
     */
    protected void adjustSessionTenderAmount(ISessionTender argSessionTender,
            CountSummaryItem argCountItem) {
    }

    /**
     * Get the current till count summary items from till
     * 
     * @param argModel
     * @return
     */
    protected Collection<? extends CountSummaryItem> getCountSummaryItems(TillCountModel argModel) {
        // Reads every summary count from the model; subclasses may narrow this list.
        return argModel.getAllSummaryCountList();
    }

    /**
     * Get the current till session
     * 
     * @return
     */
    protected ISession getSession() {
        // The current till session from scope; callers here use it without a null check.
        return getScopedValue(ValueKeys.CURRENT_SESSION);
    }

    /**
     * Get the appropriate session status code enum to add to the {@code ISession} object, or
     * null to leave the status unchanged.
     *
     * @return
     */
    protected abstract SessionStatusCode getSessionStatusCode();

    /**
     * Get {@code ISessionTender} object.
     */
    protected ISessionTender getSessionTender(Tender tender) {
        // Cache hit by tender id avoids a second lookup for the same tender during one run.
        ISessionTender sessionTender = this._sessionTenderMap.get(tender.getTenderId());

        if (sessionTender == null) {
            ISession session = getSession();

            // Falls back to the till helper, keyed by session, tender id, workstation and this
            // operation's source description. Callers here read the result's media amount
            // directly, so a session tender is expected to exist for every counted tender.
            sessionTender = _tillHelper.getSessionTender(session, tender.getTenderId(),
                    _stationState.getWorkstationId(), getSourceDescription());
            if (sessionTender != null) {
                this._sessionTenderMap.put(tender.getTenderId(), sessionTender);
            }
        }

        return sessionTender;
    }

    /**
     * Get {@code ITenderCount} entity object that relates the counted tender object to the
     * transaction counting that object.
     * 
     * @param tender
     * @param createIfNotFound
     * @return
     */
    protected ITenderCount getTenderCount(Tender tender, boolean createIfNotFound) {

        // Returns the cached count, or null when absent and createIfNotFound is false.
        ITenderCount tenderCount = this._tenderCountMap.get(tender.getTenderId());

        if (tenderCount == null && createIfNotFound) {
            // The parent type count is found or created first, because the tender count is created
            // beneath it; if that returns null, no tender count is created and null is returned.
            ITenderTypeCount tenderTypeCount = getTenderTypeCount(tender.getTenderType(), true);
            if (tenderTypeCount != null) {
                tenderCount = _tillHelper.createTenderCount(tenderTypeCount, tender.getTenderId());
                if (tenderCount != null) {
                    this._tenderCountMap.put(tender.getTenderId(), tenderCount);
                }
            }
        }

        return tenderCount;
    }

    /**
     * get ITenderSerializedCount from tender and tender count
     * 
     * @param tender
     * @param tenderCount
     * @return
     */
    protected ITenderSerializedCount getTenderSerialCount(Tender tender,
            ITenderCount tenderCount) {
        // Creates a new serialized count on every call without caching, so each unit counted
        // object gets its own record under the tender count.
        ITenderSerializedCount tenderSerializedCount = _tillHelper.createTenderSerializedCount(
                tender, tenderCount);
        return tenderSerializedCount;
    }

    /**
     * Get {@code ITenderTypeCount} entity object, that relates a tender counted object to the
     * transaction that counted it.
     * 
     * @param tenderType
     * @param createIfNotFound
     * @return
     */
    protected ITenderTypeCount getTenderTypeCount(TenderType tenderType, boolean createIfNotFound) {
        // Lookup is by type code, so different TenderType instances with the same code share one
        // count.
        ITenderTypeCount tenderTypeCount = this._tenderTypeCountMap.get(
                tenderType.getTenderTypecode());

        if (tenderTypeCount == null && createIfNotFound) {
            // New type counts are attached to the tender-control transaction taken from scope, the
            // same one handleOpExec completes.
            ITenderControlTransaction trans = (ITenderControlTransaction) this._transactionScope.getTransaction(
                    TransactionType.TENDER_CONTROL);
            tenderTypeCount = _tillHelper.createTenderTypeCount(trans, tenderType);
            if (tenderTypeCount != null) {
                this._tenderTypeCountMap.put(tenderType.getTenderTypecode(), tenderTypeCount);
            }
        }

        return tenderTypeCount;
    }

    /**
     * Handles one denomination countable. For a tender-type item, the countable stands for a whole
     * tender and differences are computed here. For a per-tender item, it stands for one
     * denomination, and the difference is left to handleOpExec.
     */
    protected void handleDenominationCount(CountSummaryItem countSummaryItem,
            ICountable countObject) {

        if (countSummaryItem.isTenderType()) {
            Tender tender = (Tender) countObject.getCurrentCountObject();

            ISessionTender sessionTender = getSessionTender(tender);

            BigDecimal totalAmount = NumberUtils.nonNull(countObject.getTotalValue());
            int totalCount = countObject.getTotalCount();
            BigDecimal differenceAmount = null;
            int differenceCount = 0;
            // Without an end count transaction the count is compared with the session tender's
            // expected media amount and count; otherwise it is compared with the end count totals.
            // For example, 480.00 counted against 500.00 expected gives -20.00, and 24 pieces
            // against 25 gives -1.
            if (countObject.getCountSummaryItemObject().getEndCountTransaction() == null) {
                differenceAmount = NumberUtils.nonNull(countObject.getTotalValue()).subtract(
                        NumberUtils.nonNull(sessionTender.getMediaAmount()));
                differenceCount = countObject.getTotalCount() - sessionTender.getMediaCount();
            } else {
                differenceAmount = NumberUtils.nonNull(countObject.getTotalValue()).subtract(
                        NumberUtils.nonNull(countObject.getTotalEndCountValue()));
                differenceCount = countObject.getTotalCount() - countObject.getTotalEndCount();
            }

            // Created if needed, so it is never null here unless the helper returns null; amounts
            // on the tender count stay in the tender's own currency.
            ITenderCount tenderCount = getTenderCount(tender, true);
            tenderCount.setAmount(
                    NumberUtils.nonNull(tenderCount.getAmount()).add(totalAmount));
            tenderCount.setMediaCount(tenderCount.getMediaCount() + totalCount);
            // Adding difference amount and media count to tender container
            tenderCount.setDifferenceAmount(
                    NumberUtils.nonNull(tenderCount.getDifferenceAmount()).add(differenceAmount));
            tenderCount.setDifferenceMediaCount(
                    tenderCount.getDifferenceMediaCount() + differenceCount);

            String originalCurrencyId = _tenderHelper.getCurrencyId(tender);
            // The local amount is recomputed from the cumulative tender amount and replaced, while
            // the local difference adds only this call's converted difference. Both use default
            // rounding even for foreign tenders.
            BigDecimal localCurrencyAmount = ExchangeRateHelper.getLocalizedAmount(
                    tenderCount.getAmount(), originalCurrencyId,
                    ConfigurationMgr.getLocalCurrencyId(), tenderCount.getRetailLocationId());
            tenderCount.setLocalCurrencyAmount(localCurrencyAmount);
            BigDecimal localDifferenceAmount = ExchangeRateHelper.getLocalizedAmount(
                    differenceAmount, originalCurrencyId,
                    ConfigurationMgr.getLocalCurrencyId(), tenderCount.getRetailLocationId());
            tenderCount.setLocalCurrencyDifferenceAmount(
                    NumberUtils.nonNull(tenderCount.getLocalCurrencyDifferenceAmount()).add(
                            localDifferenceAmount));

            // Type count amounts and differences are added in local currency, using the converted
            // values from above.
            ITenderTypeCount tenderTypeCount = getTenderTypeCount(tender.getTenderType(), true);
            BigDecimal localTotalAmount = ExchangeRateHelper.getLocalizedAmount(totalAmount,
                    originalCurrencyId, ConfigurationMgr.getLocalCurrencyId(),
                    tenderCount.getRetailLocationId());

            tenderTypeCount.setAmount(
                    NumberUtils.nonNull(tenderTypeCount.getAmount()).add(localTotalAmount));
            tenderTypeCount.setMediaCount(
                    tenderTypeCount.getMediaCount() + totalCount);

            tenderTypeCount.setDifferenceAmount(
                    NumberUtils.nonNull(tenderTypeCount.getDifferenceAmount()).add(
                            localDifferenceAmount));
            tenderTypeCount.setDifferenceMediaCount(
                    tenderTypeCount.getDifferenceMediaCount() + differenceCount);

            // Reduces the session tender by what was counted, so 500.00 expected minus 480.00
            // counted leaves 20.00 and the media count drops by the counted pieces.
            if (updateSessionTender()) {
                sessionTender.setMediaAmount(
                        NumberUtils.nonNull(sessionTender.getMediaAmount()).subtract(totalAmount));
                sessionTender.setMediaCount(sessionTender.getMediaCount() - totalCount);
            }
        } else {
            // The summary item here is a single tender and the countable's object is one
            // denomination of it.
            Tender tender = (Tender) countSummaryItem.getCountSummaryObject();

            ITenderCount tenderCount = getTenderCount(tender, true);

            TenderDenomination tenderDenomination = (TenderDenomination) countObject.getCurrentCountObject();
            // A new denomination count is created for each call; its amount and media count start
            // from whatever the helper sets.
            ITenderDenominationCount count = _tillHelper.createTenderDenominationCount(tenderCount,
                    tenderDenomination);

            ISessionTender sessionTender = getSessionTender(tender);

            BigDecimal totalAmount = NumberUtils.nonNull(countObject.getTotalValue());
            int totalCount = countObject.getTotalCount();
            // Amounts on new count objects may be null, so treat them as zero before adding
            count.setAmount(
                    NumberUtils.nonNull(count.getAmount()).add(totalAmount));
            // Media counts are kept only on the denomination count; in this branch the tender
            // count and type count media counts are not changed.
            count.setMediaCount(count.getMediaCount() + totalCount);

            // count.getAmount() already includes totalAmount, so the tender count grows by this
            // denomination's value.
            tenderCount.setAmount(NumberUtils.nonNull(tenderCount.getAmount()).add(count.getAmount()));
            String originalCurrencyId = _tenderHelper.getCurrencyId(tender);
            // Recomputed from the cumulative tender amount, rounding down for foreign tenders, and
            // replaces the previous local amount.
            BigDecimal localCurrencyAmount = getLocalizedAmount(
                    tenderCount.getAmount(), originalCurrencyId,
                    ConfigurationMgr.getLocalCurrencyId(), tenderCount.getRetailLocationId(),
                    _tenderHelper.isForeignTender(tender));
            tenderCount.setLocalCurrencyAmount(localCurrencyAmount);

            ITenderTypeCount tenderTypeCount = getTenderTypeCount(tender.getTenderType(), true);
            // Only this denomination's value is converted and added to the type count, keeping it
            // in local currency.
            BigDecimal localTotalAmount = getLocalizedAmount(totalAmount, originalCurrencyId,
                    ConfigurationMgr.getLocalCurrencyId(), tenderCount.getRetailLocationId(),
                    _tenderHelper.isForeignTender(tender));

            tenderTypeCount.setAmount(
                    NumberUtils.nonNull(tenderTypeCount.getAmount()).add(localTotalAmount));
            // Only the amount is taken off the session tender in this branch; its media count is
            // left unchanged.
            if (updateSessionTender()) {
                sessionTender.setMediaAmount(
                        NumberUtils.nonNull(sessionTender.getMediaAmount()).subtract(totalAmount));
            }

        }
    }

    /**
     * Uses the item's declared totals and difference rather than values from the countable; a null
     * difference counts as zero.
     */
    protected void handleTotalCount(CountSummaryItem countSummaryItem, ICountable countObject) {
        BigDecimal totalAmount = countSummaryItem.getTotalDeclaredAmount();
        int totalCount = countSummaryItem.getTotalDeclaredCount();
        BigDecimal differenceAmount = NumberUtils.nonNull(countSummaryItem.getDifferenceAmount(true));
        int differenceCount = countSummaryItem.getDifferenceCount();

        // For a tender-type item only the type count is updated, with the declared values added
        // without any currency conversion.
        if (countSummaryItem.isTenderType()) {
            TenderType tenderType = (TenderType) countSummaryItem.getCountSummaryObject();

            // getTenderTypeCount() method call should have createIfNotFound param set to true
            ITenderTypeCount tenderTypeCount = getTenderTypeCount(tenderType, true);
            tenderTypeCount.setAmount(NumberUtils.nonNull(tenderTypeCount.getAmount()).add(totalAmount));
            tenderTypeCount.setMediaCount(tenderTypeCount.getMediaCount() + totalCount);
            tenderTypeCount.setDifferenceAmount(
                    NumberUtils.nonNull(tenderTypeCount.getDifferenceAmount()).add(differenceAmount));
            tenderTypeCount.setDifferenceMediaCount(
                    tenderTypeCount.getDifferenceMediaCount() + differenceCount);

            if (updateSessionTender()) {
                // Spreads the declared total over the item's tenders in list order. Each tender
                // absorbs up to its media amount, and the last one visited takes any remainder,
                // even if that goes below zero. The loop stops once nothing is left, so a declared
                // amount of zero or less touches no tender.
                List<Tender> tenders = countSummaryItem.getTenders();

                if ((tenders != null) && !tenders.isEmpty()) {
                    BigDecimal leftAmt = totalAmount;
                    for (Iterator<Tender> it = tenders.iterator(); it.hasNext()
                            && !NumberUtils.isNonPositive(leftAmt);) {
                        Tender tender = it.next();

                        ISessionTender sessionTender = getSessionTender(tender);
                        BigDecimal tndrAmt = NumberUtils.nonNull(sessionTender.getMediaAmount());

                        // Worked case: tenders A 60.00, B 30.00 and C 10.00 with 80.00 declared. A
                        // is set to 0 with 20.00 left, then B becomes 10.00 with 0 left, and C is
                        // never visited. A single tender holding 50.00 becomes -30.00.
                        if (!it.hasNext()) {
                            sessionTender.setMediaAmount(tndrAmt.subtract(leftAmt));
                        } else {
                            sessionTender.setMediaAmount(
                                    NumberUtils.isGreaterThan(tndrAmt, leftAmt) ? tndrAmt.subtract(
                                            leftAmt) : BigDecimal.ZERO);
                        }

                        leftAmt = NumberUtils.isGreaterThan(tndrAmt, leftAmt) ? BigDecimal.ZERO
                                : leftAmt.subtract(tndrAmt);

                        // Each visited tender has the item's whole declared count subtracted from
                        // its media count.
                        sessionTender.setMediaCount(sessionTender.getMediaCount() - totalCount);

                    }
                }
            }

        } else {
            // A per-tender item: the tender count gets the declared values in the tender's
            // currency, and the type count gets them converted to local currency.
            Tender tender = (Tender) countSummaryItem.getCountSummaryObject();

            // getTenderCount() should have createIfNotFound param set to true
            ITenderCount tenderCount = getTenderCount(tender, true);
            String originalCurrencyId = _tenderHelper.getCurrencyId(tender);
            tenderCount.setAmount(NumberUtils.nonNull(tenderCount.getAmount()).add(totalAmount));
            tenderCount.setMediaCount(tenderCount.getMediaCount() + totalCount);
            tenderCount.setDifferenceAmount(
                    NumberUtils.nonNull(tenderCount.getDifferenceAmount()).add(differenceAmount));
            tenderCount.setDifferenceMediaCount(
                    tenderCount.getDifferenceMediaCount() + differenceCount);
            BigDecimal localCurrencyAmount = getLocalizedAmount(tenderCount.getAmount(),
                    originalCurrencyId, ConfigurationMgr.getLocalCurrencyId(),
                    tenderCount.getRetailLocationId(), _tenderHelper.isForeignTender(tender));
            // The difference is converted with default rounding, while the amounts use
            // getLocalizedAmount, which rounds down for foreign tenders.
            BigDecimal localDifferenceAmount = ExchangeRateHelper.getLocalizedAmount(
                    differenceAmount, originalCurrencyId,
                    ConfigurationMgr.getLocalCurrencyId(), tenderCount.getRetailLocationId());
            tenderCount.setLocalCurrencyAmount(localCurrencyAmount);
            tenderCount.setLocalCurrencyDifferenceAmount(
                    NumberUtils.nonNull(tenderCount.getLocalCurrencyDifferenceAmount()).add(
                            localDifferenceAmount));

            ITenderTypeCount tenderTypeCount = getTenderTypeCount(tender.getTenderType(), true);
            BigDecimal localTotalAmount = getLocalizedAmount(
                    totalAmount, originalCurrencyId,
                    ConfigurationMgr.getLocalCurrencyId(), tenderCount.getRetailLocationId(),
                    _tenderHelper.isForeignTender(tender));

            tenderTypeCount.setAmount(
                    NumberUtils.nonNull(tenderTypeCount.getAmount()).add(localTotalAmount));
            tenderTypeCount.setMediaCount(tenderTypeCount.getMediaCount() + totalCount);
            tenderTypeCount.setDifferenceAmount(
                    NumberUtils.nonNull(tenderTypeCount.getDifferenceAmount()).add(localDifferenceAmount));
            tenderTypeCount.setDifferenceMediaCount(
                    tenderTypeCount.getDifferenceMediaCount() + differenceCount);

            // The single tender loses the full declared amount and count when session tenders are
            // updated.
            if (updateSessionTender()) {
                ISessionTender sessionTender = getSessionTender(tender);
                sessionTender.setMediaAmount(
                        NumberUtils.nonNull(sessionTender.getMediaAmount()).subtract(totalAmount));
                sessionTender.setMediaCount(sessionTender.getMediaCount() - totalCount);
            }

        }
    }

    /**
     * Records one serialized unit and adds its value and count to the tender, the type and the
     * session tender; no difference is recorded here.
     */
    protected void handleUnitCount(CountSummaryItem countSummaryItem, ICountable countObject) {
        if (countObject == null) {
            return;
        }

        BigDecimal unitCountAmount = NumberUtils.nonNull(countObject.getTotalValue());
        int unitCount = countObject.getTotalCount();
        Tender tender = null;
        TenderType tenderType = null;
        // For a tender-type item the unit is booked against the first tender of the item, so that
        // list must not be empty.
        if (countSummaryItem.isTenderType()) {
            tenderType = (TenderType) countSummaryItem.getCountSummaryObject();
            tender = (Tender) countSummaryItem.getTenders().get(0);
        } else {
            tender = (Tender) countSummaryItem.getCountSummaryObject();
            tenderType = tender.getTenderType();
        }

        // this is the getTenderTypeCount() call that needs to have createIfNotFound set to true
        ITenderTypeCount tenderTypeCount = getTenderTypeCount(tenderType, true);

        // this is the getTenderCount() call that needs to have createIfNotFound set to true
        ITenderCount tenderCount = getTenderCount(tender, true);

        ISessionTender sessionTender = getSessionTender(tender);

        ITenderSerializedCount tenderSerializedCount = getTenderSerialCount(tender, tenderCount);
        // The cast holds because handleOpExec passes only UnitCount objects to this method.
        tenderSerializedCount.setSerialNumber(((UnitCount) countObject).getSerialNumber());
        tenderSerializedCount.setAmount(unitCountAmount);
        tenderSerializedCount.setTenderId(tender.getTenderId());
        // The tender count accumulates in the tender's currency, and its local amount is then
        // recomputed from the new total.
        tenderCount.setAmount(NumberUtils.nonNull(tenderCount.getAmount()).add(unitCountAmount));
        tenderCount.setMediaCount(tenderCount.getMediaCount() + unitCount);
        String originalCurrencyId = _tenderHelper.getCurrencyId(tender);
        BigDecimal localCurrencyAmount = getLocalizedAmount(tenderCount.getAmount(),
                originalCurrencyId, ConfigurationMgr.getLocalCurrencyId(),
                tenderCount.getRetailLocationId(), _tenderHelper.isForeignTender(tender));
        tenderCount.setLocalCurrencyAmount(localCurrencyAmount);
        BigDecimal localTotalAmount = getLocalizedAmount(unitCountAmount,
                originalCurrencyId, ConfigurationMgr.getLocalCurrencyId(),
                tenderCount.getRetailLocationId(), _tenderHelper.isForeignTender(tender));
        // The type count adds only this unit's value, converted to local currency with rounding
        // down for foreign tenders.
        tenderTypeCount.setAmount(NumberUtils.nonNull(tenderTypeCount.getAmount()).add(localTotalAmount));
        tenderTypeCount.setMediaCount(tenderTypeCount.getMediaCount() + unitCount);

        // Both the amount and the piece count are taken off the session tender, unlike the
        // per-tender denomination path, which changes only the amount.
        if (updateSessionTender()) {
            sessionTender.setMediaAmount(
                    NumberUtils.nonNull(sessionTender.getMediaAmount()).subtract(unitCountAmount));
            sessionTender.setMediaCount(sessionTender.getMediaCount() - unitCount);
        }
    }
    
    protected boolean isUnitCountedItem(CountSummaryItem countItem) {
    	// Unit counting covers both the normal and short unit methods; handleOpExec uses this to
    	// decide whether to post the item-level difference.
    	TenderCountTypeCode countType = countItem.getCountMethod();
    	return countType == TenderCountTypeCode.UNIT_NORMAL || countType == TenderCountTypeCode.UNIT_SHORT;
    }

    /**
     * Override and return true/false if session tenders update required
     *
     * @return
     */
    protected boolean updateSessionTender() {
        // The default reduces session tenders by counted amounts; a subclass returns false to
        // leave them unchanged.
        return true;
    }
}
