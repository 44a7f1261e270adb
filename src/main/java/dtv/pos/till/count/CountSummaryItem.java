package dtv.pos.till.count;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.common.CommonHelper;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.IModel;
import dtv.pos.iframework.security.StationState;
import dtv.pos.tender.TenderHelper;
import dtv.pos.till.ITillHelper;
import dtv.pos.till.types.TenderControlTransTypeCode;
import dtv.pos.till.types.TenderCountTypeCode;
import dtv.util.Money;
import dtv.util.NumberUtils;
import dtv.util.temp.InjectionHammer;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderDenomination;
import dtv.xst.cleandto.tnd.TenderOptions;
import dtv.xst.cleandto.tnd.TenderType;
import dtv.xst.dao.tnd.TenderCategory;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionTender;
import dtv.xst.dao.tsn.ITenderControlTransaction;
import dtv.xst.dao.tsn.ITenderCount;
import dtv.xst.dao.tsn.ITenderDenominationCount;
import dtv.xst.dao.tsn.ITenderSerializedCount;
import dtv.xst.dao.tsn.ITenderTypeCount;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Currency;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Represents a summary of counts for either a {@link Tender} or {@link TenderType}, depending on
 * {@code isTenderType_}. This can have a list of {@link Tender}s or a single {@link TenderType}.
 */
public class CountSummaryItem implements IModel {
    private static final Logger LOG = LogManager.getLogger(CountSummaryItem.class);
    /** Set this if you want to override what count method this should use. */
    private final TenderCountTypeCode forceCountMethod_;
    /** This is what has totals, denominations, or unit/serialized counts. */
    private List<ICountable> countObject_ = new ArrayList<>();
    /** Our summary object. This is a {@link TenderType} or {@link Tender}. */
    private final Object countSummaryObject_;
    /** The current session being counted. */
    private final ISession session_;
    /** IDs of the tenders belonging to this summary item. */
    private final List<String> tenderIdList_ = new ArrayList<>();
    /**
     * Holds only tenders passed to addTender, never the constructor's tender object. The safe bag
     * sums, sort order and system-count checks all walk this list.
     */
    private final List<Tender> tenders_ = new ArrayList<>();
    /**
     * The end count transaction. When null, system totals come from the session tenders; otherwise
     * they mirror the end count totals.
     */
    private final ITenderControlTransaction transaction_;
    /**
     * When set, init builds a single totals count seeded from the system values and skips the
     * count-method handling.
     */
    private final boolean autoPopulateDeclareAmt_;
    /**
     * When false and this is not a tender type, the declared, system and difference amounts are
     * returned as Money in the tender's currency.
     */
    private final boolean isLocalCurrency_;
    private final boolean isTenderType_;
    private CountViewSummaryType countViewSummaryType_;
    private String name_;
    private String desc_;
    private BigDecimal totalDeclaredAmt_ = NumberUtils.ZERO;
    private BigDecimal totalEndCountAmt_ = NumberUtils.ZERO;
    private BigDecimal totalSystemAmt_ = NumberUtils.ZERO;
    private int totalDeclaredCount_ = 0;
    private int totalEndCount_ = 0;
    private int totalSystemCount_ = 0;
    private TenderControlTransTypeCode _countTypeCode;
    private StoreSafeCashOffsets _storeSafeCashOffsets;
    @Inject
    private ILocationFactory _locationFactory;
    @Inject
    private StationState _stationState;
    @Inject
    private TenderHelper _tenderHelper;
    @Inject
    private ITillHelper _tillHelper;
    @Inject
    private CommonHelper _commonHelper;
    @Inject
    private FormattableFactory _ff;

    public CountSummaryItem(ISession session,
                            Object tenderObject,
                            boolean isTenderType,
                            TenderCountTypeCode forceCountMethod,
                            ITenderControlTransaction transaction,
                            boolean localCurrency,
                            boolean argAutoPopulateDeclareAmt,
                            TenderControlTransTypeCode argCountTypeCode,
                            StoreSafeCashOffsets argStoreSafeCashOffsets) {
        super();

        // Injection must run before anything else in the constructor, because _ff is used below to
        // build the description and would still be null otherwise.
        InjectionHammer.forceAtInjectProcessing(this);
        session_ = session;
        transaction_ = transaction;
        forceCountMethod_ = forceCountMethod;
        isLocalCurrency_ = localCurrency;
        isTenderType_ = isTenderType;

        countSummaryObject_ = tenderObject;
        autoPopulateDeclareAmt_ = argAutoPopulateDeclareAmt;

        if (isTenderType_) {
            TenderType tenderType = (TenderType) tenderObject;
            name_ = tenderType.getTenderTypecode();
            desc_ = _ff.getSimpleFormattable(tenderType.getDescription()).toString(OutputContextType.VIEW);
        } else {
            // In tender mode the constructor records only the tender's id. tenders_ is filled only
            // by addTender, so methods that walk tenders_ see nothing until it is called.
            tenderIdList_.add(((Tender) tenderObject).getTenderId());
            Tender tender = (Tender) tenderObject;
            name_ = tender.getTenderId();
            desc_ = _ff.getSimpleFormattable(tender.getDescription()).toString(OutputContextType.VIEW);
        }

        _countTypeCode = argCountTypeCode;
        _storeSafeCashOffsets = argStoreSafeCashOffsets;
    }

    /**
     * Add a tender object to this {@link CountSummaryItem}.
     *
     * @param tender the tender to add
     */
    public void addTender(Tender tender) {
        // Adds to both lists. In tender mode the constructor has already listed the summary
        // tender's id, so adding that same tender again lists its id twice.
        tenders_.add(tender);
        tenderIdList_.add(tender.getTenderId());
    }

    /**
     * Create a unit count with zero value and count.
     *
     * @return new unit count
     */
    public UnitCount createUnitCount() {
        return createUnitCount(NumberUtils.ZERO, 0, null);
    }

    /**
     * Creates a count of single unit per object count. We expect to have N number of unit count
     * objects. The only time this changes is if the tender/tender type supports denominations, in
     * which case we will have a fixed set.
     *
     * @param amount
     * @param count
     * @param serialNumber
     * @return new unit count
     */
    public UnitCount createUnitCount(BigDecimal amount, int count, String serialNumber) {
        // Every unit count is appended to countObject_. The declared totals stay unchanged until
        // updateDeclaredValues runs.
        UnitCount unitCount = new UnitCount(this, countSummaryObject_);
        countObject_.add(unitCount);
        unitCount.setTotalCount(count);
        unitCount.setTotalValue(amount);
        unitCount.setSerialNumber(serialNumber);
        return unitCount;
    }

    /**
     * If this is a foreign countSummaryObject_, it will convert the Declared Amount using the exchange rate.
     * Otherwise, it will set the actual amount equal to the Declared Amount.
     */
    public BigDecimal getActualAmount() {
        BigDecimal exchangeRate = getExchangeRate();

        // A zero rate means mixed currencies (see getExchangeRate). Returning zero here avoids an
        // ArithmeticException from the divide below.
        if (NumberUtils.isZero(exchangeRate)) {
            return NumberUtils.ZERO;
        }

        // Converts the declared amount into local currency by dividing by the rate. For example,
        // 100 declared at a rate of 1.25 gives 80.00 when the currency scale is 2.
        BigDecimal amt = totalDeclaredAmt_.divide(exchangeRate,
                                                  _commonHelper.getCurrencyScale(),
                                                  _commonHelper.getRoundingMethod());
        amt = _commonHelper.roundCurrency(amt);

        return amt;
    }

    /**
     * Get CloseCountThreshold
     */
    public BigDecimal getCloseCountThresholdAmt() {
        if (isTenderType()) {
            return NumberUtils.nonNull(((TenderType) countSummaryObject_).getCloseCountDiscrepancyThreshold());
        } else {
            // Reads only the first tender options entry, so the tender must have at least one or
            // this throws IndexOutOfBoundsException.
            return NumberUtils.nonNull(((Tender) countSummaryObject_).getTenderOptions().get(0).getCloseCountDiscrepancyThreshold());
        }

    }

    /**
     * Return the count method we should use. It is either from the forceCountMethod_ field, or the
     * tender. If {@code countSummaryObject_} is null, then we return null.
     *
     * @return tender count type
     */
    public TenderCountTypeCode getCountMethod() {
        // Return null if the count type hasn't been set.
        if (countSummaryObject_ == null) {
            return null;

            // If the count method is to be forced, return forceCountMethod_
        } else if (forceCountMethod_ != null) {
            return forceCountMethod_;
        }
        // Otherwise, return the count method of the tender
        if (isTenderType_) {
            TenderType tenderType = (TenderType) countSummaryObject_;
            return TenderCountTypeCode.valueOf(tenderType.getUnitCountCode());
        } else {
            Tender tender = (Tender) countSummaryObject_;
            // Same first-options rule as the threshold. A null unit count code yields null, and
            // init then creates no countables.
            String unitCountCode = tender.getTenderOptions().get(0).getUnitCountCode();
            return unitCountCode != null ? TenderCountTypeCode.valueOf(unitCountCode) : null;
        }
    }

    /**
     * Gets the list of countables. This holds either {@link UnitCount}, {@link
     * DenominationCount}, or {@link TotalsCount}, depending on the count method.
     *
     * @return countables
     */
    public List<ICountable> getCountObjectList() {
        // This returns the live list. removeCountable swaps in a new list, so a reference taken
        // earlier stops tracking later changes.
        return countObject_;
    }

    public Object getCountSummaryObject() {
        return countSummaryObject_;
    }

    /**
     * Get the CountViewSummaryType
     */
    public CountViewSummaryType getCountViewSummaryType() {
        return countViewSummaryType_;
    }

    /**
     * Get the declared safe bag amount.
     *
     * @return The declared the safe bag amount.
     */
    public BigDecimal getDeclaredSafeBagAmount() {
        // Sums across tenders_ only, so a summary with no added tenders yields zero.
        BigDecimal declaredAmount = tenders_.stream()
                .map(t -> _storeSafeCashOffsets.getDeclaredSafeBagAmount(t.getTenderId()))
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        return declaredAmount;
    }

    /**
     * Gets the description of the {@link TenderType} or {@link Tender} being counted.
     *
     * @return description
     */
    public String getDescription() {
        return desc_;
    }

    /**
     * Return Discrepancy amount.
     *
     * @return difference between the declared and system amounts, without safe bags.
     */
    public BigDecimal getDifferenceAmount() {
        return getDifferenceAmount(false);
    }

    /**
     * If {@code argIncludeSafeBags} is true, and from a store safe session, it will roll in the
     * declared safe bag amount to the difference calculation.
     *
     * @param argIncludeSafeBags - True if safe bags should be included in the difference amount calculation.
     * @return mathematical difference between end count and system amounts.
     */
    public BigDecimal getDifferenceAmount(boolean argIncludeSafeBags) {
        BigDecimal declaredAmount = NumberUtils.nonNull(getTotalDeclaredAmount());
        BigDecimal systemAmount = NumberUtils.nonNull(getTotalSystemAmount());
        // Safe bag amounts go onto both sides only for a store safe session. Outside one, the flag
        // has no effect.
        if (argIncludeSafeBags && _tillHelper.isStoreSafeSession(session_)) {

            for (Tender tender : tenders_) {
                declaredAmount = declaredAmount.add(_storeSafeCashOffsets.getDeclaredSafeBagAmount(tender.getTenderId()));
                systemAmount = systemAmount.add(_storeSafeCashOffsets.getSystemSafeBagAmount(tender.getTenderId()));
            }
        }

        // Get the numerical difference between the end count and system amount
        BigDecimal difference = declaredAmount.subtract(systemAmount);
        // Rounded before any Money wrapping, so the local and foreign results share the same
        // rounding.
        difference = _commonHelper.roundCurrency(difference);
        if (isLocalCurrency_ || isTenderType()) {
            // No money for you if this is a local currency or
            //   If this is a tender type
            return difference;
        } else {
            // This is a foreign currency. Show money if we can
            Tender tender = (Tender) countSummaryObject_;
            // Currency.getInstance throws if the tender's currency id is not a known ISO 4217
            // code.
            Currency curr = Currency.getInstance(_tenderHelper.getCurrencyId(tender));
            return new Money(difference, curr);
        }
    }

    /**
     * Difference count amount.
     *
     * @return - difference
     */
    public int getDifferenceCount() {
        // If we have no end count transaction, return declared count - system count
        if (transaction_ == null) {
            // Without an end count the declared count is compared to the system count; with one it
            // is compared to the end count. For example, 10 declared against an end count of 12
            // gives -2.
            return getTotalDeclaredCount() - getTotalSystemCount();
        }
        // Otherwise, there is an end count transaction.
        return getTotalDeclaredCount() - getTotalEndCountCount();
    }

    /**
     * Get end count transaction.
     *
     * @return end count
     */
    public ITenderControlTransaction getEndCountTransaction() {
        return transaction_;
    }

    /**
     * Returns the exchange rate of this currency.
     *
     * @return - exchange rate, or zero if a currency is being mixed wiht others.
     */
    public BigDecimal getExchangeRate() {
        // If this is using the local currency, just return 1
        if (isLocalCurrency_) {
            // The local check comes first, so a local-currency item never queries the tender
            // helper for a rate.
            return NumberUtils.ONE;

            // Otherwise, we use the exchange rate of the tender's currency
        } else if (countSummaryObject_ instanceof Tender) {
            Tender tender = (Tender) countSummaryObject_;
            return _tenderHelper.getExchangeRate(_tenderHelper.getCurrencyId(tender),
                                                 _stationState.getRetailLocationId());
        } else {
            // This shouldn't be called if we have more than one currency in the group.
            LOG.error("Should not configure to mix different currencies in one count screen.");
            // Zero is the signal for mixed currencies. getActualAmount turns it into a zero actual
            // amount instead of dividing.
            return NumberUtils.ZERO;
        }
    }

    /**
     * Get the name of the {@link Tender} or the {@link TenderType} in
     * {@code countSummaryObject_}.
     */
    public String getName() {
        return name_;
    }

    /**
     * Get the safe bag differences between system and safe bag declared amount.
     *
     * @return Short or Over Amount.
     */
    public BigDecimal getSafeBagDifferenceAmount() {
        // Get the numerical difference between the end count and system amount
        BigDecimal difference = getDeclaredSafeBagAmount().subtract(getSystemdSafeBagAmount());

        return difference;
    }

    /**
     * Get the countable sort order.
     *
     * @return sort order
     */
    public int getSortOrder() {
        // This default is kept only when a tender type has no added tenders.
        int order = 9999;

        // For tender type, we need to find the tender with the lowest display order, and assign that to sort order
        if (isTenderType_ && !tenders_.isEmpty()) {
            for (Tender tender : tenders_) {
                if (order > tender.getDisplayOrder()) {
                    // A tender type takes the lowest display order among its tenders.
                    order = tender.getDisplayOrder();
                }
            }
        }
        // For a single tender, use its own display order.
        else if (!isTenderType_) {
            order = ((Tender) countSummaryObject_).getDisplayOrder();
        }
        return order;
    }

    /**
     * Get the system safe bag amount.
     *
     * @return The system safe bag amount.
     */
    public BigDecimal getSystemdSafeBagAmount() {
        BigDecimal systemAmount = tenders_.stream()
                .map(t -> _storeSafeCashOffsets.getSystemSafeBagAmount(t.getTenderId()))
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        return systemAmount;
    }

    /**
     * Get the tender objects that this CountSummaryItem is summarizing.
     */
    public List<Tender> getTenders() {
        return tenders_;
    }

    /**
     * If this is either 1) the local currency or 2) Is a tender type, then this will return a
     * regular BigDecimal. Otherwise, a {@link Money} instance will contain the total declared
     * amount, with {@link Currency}.
     *
     * @return total declared amount
     */
    public BigDecimal getTotalDeclaredAmount() {
        if (isLocalCurrency_ || isTenderType()) {
            return _commonHelper.roundCurrency(totalDeclaredAmt_);
        } else {
            Tender tender = (Tender) countSummaryObject_;
            Currency curr = Currency.getInstance(_tenderHelper.getCurrencyId(tender));
            return new Money(_commonHelper.roundCurrency(totalDeclaredAmt_), curr);
        }
    }

    /**
     * @return total count of items declared
     */
    public int getTotalDeclaredCount() {
        return totalDeclaredCount_;
    }

    /**
     * Get the total end count amount. Defaults to zero if there was no end count transaction.
     *
     * @return The total end count amount.
     */
    public BigDecimal getTotalEndCountAmount() {
        return _commonHelper.roundCurrency(totalEndCountAmt_);
    }

    /**
     * Get the total end count count.
     *
     * @return The total end count count.
     */
    public int getTotalEndCountCount() {
        return totalEndCount_;
    }

    /**
     * @see #getTotalDeclaredAmount()
     * @return total system amount
     */
    public BigDecimal getTotalSystemAmount() {
        if (isLocalCurrency_ || isTenderType()) {
            return _commonHelper.roundCurrency(totalSystemAmt_);
        } else {
            // This is a foreign currency. Show money if we can.
            Tender tender = (Tender) countSummaryObject_;
            Currency curr = Currency.getInstance(_tenderHelper.getCurrencyId(tender));
            return new Money(_commonHelper.roundCurrency(totalSystemAmt_), curr);
        }
    }

    /**
     * Get the system total count of this item.
     */
    public int getTotalSystemCount() {
        return totalSystemCount_;
    }

    /**
     * Initialize the count data objects. Figures out what to show based on a combination of
     * parameters, including tender count method, if end count exists, and so on.
     */
    public void init() {
        // This path returns early. The countables built by count method below are never created
        // when auto-populate is on.
        if (autoPopulateDeclareAmt_) {
            // Auto-populate a single total count with the system values
            TotalsCount totalCount = new TotalsCount(this, countSummaryObject_);
            countObject_.add(totalCount);

            // If we have an end count transaction...
            if (transaction_ != null) {
                // If there's an end count, fill this with that information
                updateEndCountTotalCount(totalCount);
                // The end count totals must be computed before updateSystemValues, which copies
                // them into the system totals when a transaction exists.
                updateEndCountValues();
            }

            updateSystemValues();

            totalCount.setTotalCount(getTotalSystemCount());
            // For a foreign tender this value is a Money, because getTotalSystemAmount wraps it.
            totalCount.setTotalValue(getTotalSystemAmount());
            return;
        }

        // A null or unrecognised count method matches no branch, so no countables are created.
        // Only the totals below are refreshed.
        if (getCountMethod() == TenderCountTypeCode.UNIT_NORMAL
                || getCountMethod() == TenderCountTypeCode.UNIT_SHORT) {
            // If there's no end count transaction...
            if (transaction_ == null) {
                // If we have a system-generated total count...
                if (isSystemTotalAutoGenerated()) {
                    // Populate a unit count for each tender
                    createSystemGeneratedUnitCountObjects();
                    // Otherwise, nothing to do
                }
                // If we have an end count, we have an object list
            } else {
                // An end count with serialized entries yields one unit count per entry for this
                // tender.
                createEndCountUnitCountObjects();
            }
        } else if (getCountMethod() == TenderCountTypeCode.TOTAL_NORMAL
                || getCountMethod() == TenderCountTypeCode.TOTAL_SHORT) {
            // This will handle both total count types (and their short variants)
            TotalsCount totalCount = new TotalsCount(this, countSummaryObject_);
            countObject_.add(totalCount);
            totalCount.setTotalCount(0);
            // Starts at zero. The branches below may overwrite it from the end count or from
            // session line items.
            totalCount.setTotalValue(NumberUtils.ZERO);

            // If there's no end count transaction...
            if (transaction_ == null) {
                // If we have a system-generated total count...
                if (isSystemTotalAutoGenerated()) {
                    updateSystemGeneratedTotalCount(totalCount);
                }
                // Otherwise, nothing to do right now
            } else {
                updateEndCountTotalCount(totalCount);
            }
        } else if (getCountMethod() == TenderCountTypeCode.DENOMINATION) {
            // One DenominationCount is created per tender rather than per denomination value,
            // since tenders in a type can have different denominations.
            if (isTenderType_) { // Treat as a combined tender count without nominal values.
                if (tenders_ != null && !tenders_.isEmpty()) {
                    for (Tender tender : tenders_) {
                        // Populate a total count for each tender
                        DenominationCount denoCount = new DenominationCount(this,
                                                                            tender,
                                                                            Long.valueOf(_stationState.getWorkstationId()));
                        countObject_.add(denoCount);
                        denoCount.setTotalCount(0);
                        denoCount.setTotalValue(NumberUtils.ZERO);

                        // If we have an end count, pre-populate end count values
                        if (transaction_ != null) {
                            ITenderCount tenderCount = _tillHelper.getTenderCountFromTenderControlTrans(transaction_,
                                                                                                        tender);

                            if (tenderCount != null) {
                                denoCount.setTotalEndCount(tenderCount.getMediaCount());
                                denoCount.setTotalEndCountValue(tenderCount.getAmount());
                            }
                            // Nothing special if this is system-generated
                        } else if (isSystemTotalAutoGenerated()) {
                            updateSystemGeneratedDenoCount(denoCount, tender);
                        }
                    }
                }
            } else { // This is a tender, so handle denominations it has.
                Tender tender = (Tender) countSummaryObject_;
                // Sorting a copy leaves the tender's own denomination list untouched.
                // getTenderDenominations must not return null, since the ArrayList constructor
                // would throw.
                List<TenderDenomination> denominations = new ArrayList<>(tender.getTenderDenominations());
                if (denominations != null && !denominations.isEmpty()) {
                    // Orders by sort order, then by face value for ties.
                    Collections.sort(denominations, new TenderSorter());
                    for (TenderDenomination tenderDenomination : denominations) {
                        // Populate a denomination count for each denomination
                        DenominationCount denoCount = new DenominationCount(this, tenderDenomination);
                        countObject_.add(denoCount);

                        // If we have an end count, pre-populate end count values
                        if (transaction_ != null) {
                            ITenderDenominationCount tenderDenominationCount = _tillHelper.getTenderDenominationCountFromTenderControlTrans(
                                    transaction_,
                                    tenderDenomination);
                            if (tenderDenominationCount != null) {
                                denoCount.setTotalEndCount(tenderDenominationCount.getMediaCount());
                                denoCount.setTotalEndCountValue(tenderDenominationCount.getAmount());
                            }
                            // Nothing special if this is system-generated. Keep the default values of zero for
                            // declared and system amount
                        }

                        // The declared values start from the end count values, so a denomination
                        // missing from the end count keeps the DenominationCount defaults.
                        denoCount.setTotalCount(denoCount.getTotalEndCount());
                        denoCount.setTotalValue(denoCount.getTotalEndCountValue());
                    }
                }
            }
        }

        // Pre-populate any end count and system data
        if (transaction_ != null) {
            // Same order as the auto-populate path: end count totals first, because
            // updateSystemValues copies them when a transaction exists.
            updateEndCountValues();
        }

        // Load the system defined values
        updateSystemValues();
    }

    /**
     * @return true if {@code isLocalCurrency_}
     */
    public boolean isLocalCurrency() {
        return isLocalCurrency_;
    }

    /**
     * @return true if the options of the first tender say the system count is populated
     */
    public boolean isSystemTotalAutoGenerated() {
        boolean flag = false;
        List<Tender> tenders = getTenders();
        // With no added tenders this is always false. Otherwise only the first tender's first
        // options entry decides for the whole summary.
        if (tenders != null && !tenders.isEmpty()) {
            Tender tender = tenders.get(0);
            TenderOptions tenderOptions = tender.getTenderOptions().get(0);
            flag = tenderOptions.getPopulateSystemCount();
        }
        return flag;
    }

    /**
     * @return true if this is a {@link TenderType}
     */
    public boolean isTenderType() {
        return isTenderType_;
    }

    /**
     * Given a tender ID, checks {@code tenders_} for membership.
     *
     * @return true if given tener is contained in this CountSummaryItem
     */
    public boolean isThisTenderContainedInThisCountSummaryItem(String tenderId) {

        if (tenders_ != null && !tenders_.isEmpty()) {

            for (Tender tenderObject : tenders_) {
                // Ids match case-insensitively. A null tenderId never matches, because
                // equalsIgnoreCase returns false for null.
                if (tenderObject.getTenderId().equalsIgnoreCase(tenderId)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Removes the specified countable from this summary item.
     */
    public void removeCountable(ICountable argCountable) {
        // Every entry equal to argCountable is dropped, not just the first. Equality follows the
        // countable's equals.
        List<ICountable> newCountables = new ArrayList<>();
        for (ICountable countable : countObject_) {
            if (!countable.equals(argCountable)) {
                newCountables.add(countable);
            }
        }
        countObject_ = newCountables;

        // Only the declared totals are recomputed here. The end count and system totals keep their
        // previous values.
        updateDeclaredValues();
    }

    /**
     * Set the CountViewSummaryType in the currency tab
     *
     * @param argCountViewSummaryType
     */
    public void setCountViewSummaryType(CountViewSummaryType argCountViewSummaryType) {
        countViewSummaryType_ = argCountViewSummaryType;
    }

    /**
     * Returns the description.
     */
    @Override
    public String toString() {
        return desc_;
    }

    /**
     * Cycles through the countObject list and totals up the value and count.
     */
    public void updateDeclaredValues() {
        totalDeclaredAmt_ = NumberUtils.ZERO;
        totalDeclaredCount_ = 0;
        if (countObject_ != null && !countObject_.isEmpty()) {
            for (ICountable count : countObject_) {
                totalDeclaredAmt_ = totalDeclaredAmt_.add(NumberUtils.nonNull(count.getTotalValue()));
                // The running total is rounded after each addition, so it can differ from rounding
                // the plain sum. For example, with half-up rounding to two places, 0.004 + 0.004
                // gives 0.00 here but 0.01 if rounded once at the end.
                totalDeclaredAmt_ = _commonHelper.roundCurrency(totalDeclaredAmt_);
                totalDeclaredCount_ += count.getTotalCount();
            }
        }
    }

    /**
     * Cycles through the countObject list and totals up the end count value and count and updates
     * the CountSummaryItem values.
     */
    public void updateEndCountValues() {
        totalEndCountAmt_ = NumberUtils.ZERO;
        totalEndCount_ = 0;
        if (countObject_ != null && !countObject_.isEmpty()) {
            for (ICountable count : countObject_) {
                totalEndCountAmt_ = totalEndCountAmt_.add(NumberUtils.nonNull(count.getTotalEndCountValue()));
                totalEndCountAmt_ = _commonHelper.roundCurrency(totalEndCountAmt_);
                totalEndCount_ += count.getTotalEndCount();
            }
        }
    }

    /**
     * Cycles through the End Count List and populates the System Var and Count.
     */
    public void updateSystemValues() {
        totalSystemAmt_ = NumberUtils.ZERO;
        totalSystemCount_ = 0;
        // The session tenders are read only when there is no end count. Otherwise the end count
        // totals are reused.
        if (transaction_ == null) {
            // Only session tenders whose id is among the added tenders count toward this item.
            for (ISessionTender sessionTender : session_.getSessionTenders()) {
                if (isThisTenderContainedInThisCountSummaryItem((sessionTender.getTenderId()))) {
                    totalSystemAmt_ = totalSystemAmt_.add(NumberUtils.nonNull(sessionTender.getMediaAmount()));

                    // If we are a store safe, we subtract our safe bag amounts as well.
                    if (_tillHelper.isStoreSafeSession(session_)) {
                        // The register-cash offset applies only to stores without till
                        // accountability, and never to store bank audit or begin counts.
                        if (!_locationFactory.getStoreById(_stationState.getRetailLocationId()).getUseTillAccountability()
                                && !TenderControlTransTypeCode.STORE_BANK_AUDIT.equals(_countTypeCode)
                                && !TenderControlTransTypeCode.BEGINCOUNT.equals(_countTypeCode)) { //only need to check this for non-till accountability stores
                            Tender tender = _tenderHelper.getTender(sessionTender.getTenderId(),
                                                                    (long) _stationState.getWorkstationId(),
                                                                    null);

                            String currencyId = _tenderHelper.getCurrencyId(tender);

                            // Only tenders in the currency category get the register-cash offset.
                            if (TenderCategory.CURRENCY.matches(tender.getTenderTypecode())) {
                                // Get the amount remaining in the register. We don't auto count if the system amount is less than what the register has
                                BigDecimal storeSafeCashOffset = _storeSafeCashOffsets.getRemainingRegisterCash(currencyId);

                                if (storeSafeCashOffset == null) {
                                    storeSafeCashOffset = BigDecimal.ZERO;
                                }
                                // totalSystemAmt_ here is the running total over all matching
                                // session tenders so far, not just this one. It is clamped at
                                // zero: a total of 50 with an offset of 80 gives 0, and 200 with
                                // 80 gives 120.
                                totalSystemAmt_ = (NumberUtils.isGreaterThan(storeSafeCashOffset, totalSystemAmt_) ? NumberUtils.ZERO : totalSystemAmt_.
                                        subtract(storeSafeCashOffset));
                            }
                        }
                        // The system safe bag amount is subtracted for every matching tender in a
                        // store safe session, whatever the checks above decided. This step is not
                        // clamped, so the total can go negative.
                        totalSystemAmt_ = totalSystemAmt_.subtract(_storeSafeCashOffsets.getSystemSafeBagAmount(sessionTender.getTenderId()));
                    }
                    totalSystemAmt_ = _commonHelper.roundCurrency(totalSystemAmt_);
                    totalSystemCount_ += sessionTender.getMediaCount();
                }
            }
        } else {
            // When there is an end count tender in progress, the system amount should be shown as the end count summary.
            totalSystemAmt_ = totalEndCountAmt_;
            totalSystemCount_ = totalEndCount_;
        }
    }

    /**
     * Determines if the current CountSummaryItem matches the currency locale option.
     *
     * @return boolean
     */
    public boolean verifyCurrencyLocaleOption(CurrencyLocaleOptions argCurrencyLocaleOptions) {
        if (argCurrencyLocaleOptions == CurrencyLocaleOptions.LOCAL_ONLY) {
            return isLocalCurrency();
        } else if (argCurrencyLocaleOptions == CurrencyLocaleOptions.FOREIGN_ONLY) {
            return !isLocalCurrency();
        }
        // ALL, and any other value including null, accepts every item.
        return true;
    }

    /**
     * Creates a unit count for each serialized count of the tender in the end count transaction.
     */
    private void createEndCountUnitCountObjects() {
        ITenderTypeCount tenderTypeCount = null;
        if (isTenderType_) {
            tenderTypeCount = _tillHelper.getTenderTypeCountFromTenderControlTrans(transaction_, (TenderType) countSummaryObject_);
        } else {
            ITenderCount tenderCount = _tillHelper.getTenderCountFromTenderControlTrans(transaction_, (Tender) countSummaryObject_);
            if (tenderCount != null) {
                tenderTypeCount = tenderCount.getParentTenderTypeCount();
            }
        }
        if (tenderTypeCount != null) {
            // A tender type takes every serialized entry; a tender takes only its own entries.
            List<ITenderSerializedCount> tenderSerializedCountList = tenderTypeCount.getTenderSerializedCounts();
            createUnitCountFromSerializedCount(tenderSerializedCountList,
                                               isTenderType_ ? null : (Tender) countSummaryObject_);
        }
    }

    /**
     * Generate unit count objects from sesion line items. If there are no line items, create a
     * single unit count with zero value.
     */
    private void createSystemGeneratedUnitCountObjects() {
        int count = 0;
        if (tenderIdList_ != null && !tenderIdList_.isEmpty()) {
            for (Tender tender : tenders_) {
                List<IRetailTransactionLineItem> tenderLineItems = _tillHelper.getTenderLineItemsForSession(
                        session_,
                        tender.getTenderId());
                if (tenderLineItems != null && !tenderLineItems.isEmpty()) {
                    for (IRetailTransactionLineItem retailLine : tenderLineItems) {
                        // Every line item returned for a tender must be an ITenderLineItem, or
                        // this cast throws ClassCastException.
                        ITenderLineItem tndrLineItem = (ITenderLineItem) retailLine;
                        createUnitCount(tndrLineItem.getAmount(),
                                        1,
                                        tndrLineItem.getSerialNumber());
                        count++;
                    }
                }
            }
        }

        // If we have no tender line items, then create one unit count object and completely default; this
        // will have zero as the value and count.
        if (count == 0) {
            // Guarantees at least one unit count, so the summary always has one row to enter into.
            createUnitCount();
        }
    }

    /**
     * Create a unit count object for each serialized entry.
     *
     * @param tenderSerializedCountList The tender serialized count list.
     * @param argTender                 The tender to compare when creating the unit count.
     */
    private void createUnitCountFromSerializedCount(List<ITenderSerializedCount> tenderSerializedCountList,
                                                    Tender argTender) {

        if (tenderSerializedCountList != null && !tenderSerializedCountList.isEmpty()) {
            for (ITenderSerializedCount tenderSerializedCount : tenderSerializedCountList) {
                // A null argTender accepts every serialized entry. Otherwise entries are matched
                // by exact, case-sensitive tender id.
                if (argTender == null || tenderSerializedCount.getTenderId().equals(argTender.getTenderId())) {
                    UnitCount count = createUnitCount(tenderSerializedCount.getAmount(),
                                                      1,
                                                      tenderSerializedCount.getSerialNumber());
                    // Each serialized entry counts as one item, and its end count value equals its
                    // amount.
                    count.setTotalEndCountValue(tenderSerializedCount.getAmount());
                    count.setTotalEndCount(1);
                }
            }
        }

    }

    /**
     * Updates {@code argTotalCount} with the end count's total count and total count value.
     *
     * @param argTotalCount
     */
    private void updateEndCountTotalCount(TotalsCount argTotalCount) {
        // If we're handling a tender type...
        if (isTenderType()) {
            // Set the count values to those in the end count
            TenderType tenderType = (TenderType) countSummaryObject_;
            ITenderTypeCount tenderTypeCount = _tillHelper.getTenderTypeCountFromTenderControlTrans(transaction_, tenderType);
            if (tenderTypeCount != null) {
                argTotalCount.setTotalEndCountValue(tenderTypeCount.getAmount());
                argTotalCount.setTotalEndCount(tenderTypeCount.getMediaCount());
            }
            // ... otherwise, we're handling a tender
        } else {
            // Set the count values using the tender count object
            ITenderCount tenderCount = _tillHelper.getTenderCountFromTenderControlTrans(transaction_,
                                                                                        (Tender) countSummaryObject_);
            if (tenderCount != null) {
                argTotalCount.setTotalEndCount(tenderCount.getMediaCount());
                argTotalCount.setTotalEndCountValue(tenderCount.getAmount());
            }
        }

        // The declared values are seeded from the end count. If no end count record is found, they
        // take the countable's existing end count values.
        argTotalCount.setTotalValue(argTotalCount.getTotalEndCountValue());
        argTotalCount.setTotalCount(argTotalCount.getTotalEndCount());
    }

    /**
     * Updates {@code denoCount} with auto-generated values from {@code tender}.
     *
     * @param denoCount
     * @param tender
     */
    private void updateSystemGeneratedDenoCount(DenominationCount denoCount,
                                                Tender tender) {
        List<IRetailTransactionLineItem> tenderLineItems = _tillHelper.getTenderLineItemsForSession(session_,
                                                                                                    tender.getTenderId());
        BigDecimal totalAmount = NumberUtils.ZERO;
        int count = 0;
        if (tenderLineItems != null && !tenderLineItems.isEmpty()) {
            for (IRetailTransactionLineItem retailLine : tenderLineItems) {
                ITenderLineItem tndrLineItem = (ITenderLineItem) retailLine;
                // This filter matches tender ids case-insensitively, like
                // isThisTenderContainedInThisCountSummaryItem.
                if (tender.getTenderId().equalsIgnoreCase(tndrLineItem.getTenderId())) {
                    totalAmount = totalAmount.add(tndrLineItem.getAmount());
                    count++;
                }
            }
        }
        denoCount.setTotalValue(totalAmount);
        denoCount.setTotalCount(count);
    }

    /**
     * Updates {@code totalCount} based on the transaction line items of {@code tenders_}.
     *
     * @param totalCount
     */
    private void updateSystemGeneratedTotalCount(TotalsCount totalCount) {
        BigDecimal totalAmount = NumberUtils.ZERO;
        int count = 0;
        if (tenderIdList_ != null && !tenderIdList_.isEmpty()) {
            for (Tender tender : tenders_) {

                List<IRetailTransactionLineItem> tenderLineItems = _tillHelper.getTenderLineItemsForSession(session_,
                                                                                                            tender.getTenderId());
                if (tenderLineItems != null && !tenderLineItems.isEmpty()) {
                    for (IRetailTransactionLineItem retailLine : tenderLineItems) {
                        ITenderLineItem tndrLineItem = (ITenderLineItem) retailLine;

                        // Use the foreign amount for foreign tenders.
                        totalAmount = _tenderHelper.isForeignTender(tender)
                                ? totalAmount.add(tndrLineItem.getForeignAmount())
                                : totalAmount.add(tndrLineItem.getAmount());

                        count++;
                    }
                }
            }
        }
        totalCount.setTotalValue(totalAmount);
        totalCount.setTotalCount(count);
    }

    /**
     * The different options for showing currencies
     */
    public enum CurrencyLocaleOptions {
        ALL, FOREIGN_ONLY, LOCAL_ONLY;
    }

    class TenderSorter implements Comparator<TenderDenomination> {
        @Override
        public int compare(TenderDenomination object, TenderDenomination object1) {
            // Equal sort orders fall back to face value ascending. For example, two denominations
            // with sort order 1 and values 5 and 10 put 5 first.
            if (object.getSortOrder() == object1.getSortOrder()) {
                return object.getValue().compareTo(object1.getValue());
            } else {
                return Integer.compare(object.getSortOrder(), object1.getSortOrder());
            }
        }
    }
}
