/*
 * Holds the state of one till count for a session and works out the totals that the count screens
 * and receipts show. Callers fill the summary-item lists through the setters. The getters then
 * filter those lists by currency locale and sum declared, system, actual and safe bag amounts,
 * using the stored lists when no items are passed in. The declared local cash total is cached in a
 * field, so it must be computed before the remaining cash amount is read. Foreign items can be
 * grouped by currency into CurrencyGrouping objects, whose totals call back into this instance.
 */
package dtv.pos.till.count;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.iframework.security.StationState;
import dtv.pos.tender.TenderHelper;
import dtv.pos.till.ITillHelper;
import dtv.pos.till.types.TenderControlTransTypeCode;
import dtv.util.IReceiptSource;
import dtv.util.NumberUtils;
import dtv.util.temp.InjectionHammer;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderType;
import dtv.xst.dao.tnd.TenderCategory;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ITenderControlTransaction;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class TillCountReferenceData implements IReceiptSource {
    private ITenderControlTransaction currentTransaction_ = null;
    private ISession session_ = null;
    private final BigDecimal totalCheckAmt_ = NumberUtils.ZERO;
    /**
     * Last local cash total computed by getDeclaredLocalCurrencyAmt; getTotalRemainingCashAmount
     * reads it as it stands, so it stays zero until that method has run.
     */
    private BigDecimal totalCashAmt_ = NumberUtils.ZERO;
    /**
     * Cash deposit set from outside; it may be set to null, which getTotalLocalCurrencyDepositAmt
     * turns back into zero.
     */
    private BigDecimal totalCashDepositAmt_ = NumberUtils.ZERO;
    private List<CountSummaryItem> _localCurrencyCountSummaryItems = new ArrayList<>();
    private List<CountSummaryItem> _foreignCurrencyCountSummaryItems = new ArrayList<>();
    /**
     * Source for every depositable view; the locale-filtered getters copy matching items from it
     * rather than returning it.
     */
    private List<CountSummaryItem> _depositableCountSummaryItems = new ArrayList<>();
    /**
     * Full set of count items that the local currency declared and system totals scan.
     */
    private List<CountSummaryItem> _allSummaryCountList = new ArrayList<>();
    /**
     * Default source for the countable declared totals when no item list is passed in.
     */
    private List<CountSummaryItem> _countSummaryList = new ArrayList<>();
    private List<CountSummaryItem> _countItemsWithSafeBags = new ArrayList<>();
    private TenderControlTransTypeCode _countTypeCode;

    @Inject
    private StationState _stationState;

    @Inject
    private TenderHelper _tenderHelper;

    @Inject
    private ITillHelper _tillHelper;

    public TillCountReferenceData(ISession argSession) {
        // Called before the session is stored, so the injected helpers are in place for the
        // getters that use them.
        InjectionHammer.forceAtInjectProcessing(this);
        this.session_ = argSession;
    }

    public List<CountSummaryItem> getAllSummaryCountList() {
        return _allSummaryCountList;
    }

    public BigDecimal getCashDepositAmount() {
        return totalCashDepositAmt_;
    }

    public List<CountSummaryItem> getCountItemsWithSafeBags() {
        return _countItemsWithSafeBags;
    }

    public List<CountSummaryItem> getCountSummaryList() {
        return _countSummaryList;
    }

    public TenderControlTransTypeCode getCountTypeCode() {
        return _countTypeCode;
    }

    /**
     * Returns the id unchanged, so getLocalCurrencyDescription shows the raw local currency id.
     */
    public String getCurrencyDescription(String argCurrencyId) {
        return argCurrencyId;
    }

    public ISession getCurrentTillCountSession() {
        return session_;
    }

    public ITenderControlTransaction getCurrentTransaction() {
        return currentTransaction_;
    }

    /**
     * Recomputes the declared local cash from the full item list and stores it in totalCashAmt_.
     * An item counts only if it is local currency and either is a tender type whose type code
     * equals the CURRENCY category name, or is a single tender whose id equals the local currency
     * tender id, both compared ignoring case.
     */
    public BigDecimal getDeclaredLocalCurrencyAmt() {
        List<CountSummaryItem> countSummaryItems = getAllSummaryCountList();
        // Reset before summing so repeated calls do not add onto an earlier total.
        totalCashAmt_ = NumberUtils.ZERO;
        if (null != countSummaryItems) {
            for (CountSummaryItem item : countSummaryItems) {
                if (item.isLocalCurrency()) {
                    if (item.isTenderType()) {
                        // The summary object must be a TenderType here and a Tender in the else
                        // branch, otherwise the cast throws.
                        if (((TenderType) item.getCountSummaryObject()).getTenderTypecode()
                                .equalsIgnoreCase(TenderCategory.CURRENCY.getName())) {
                            totalCashAmt_ = NumberUtils.add(totalCashAmt_, item.getTotalDeclaredAmount());
                        }
                    }
                    else {
                        if (((Tender) item.getCountSummaryObject()).getTenderId()
                                .equalsIgnoreCase(_tenderHelper.getLocalCurrencyTenderId())) {
                            totalCashAmt_ = NumberUtils.add(totalCashAmt_, item.getTotalDeclaredAmount());
                        }
                    }
                }
            }
        }

        return totalCashAmt_.add(totalCheckAmt_);
    }

    public List<CountSummaryItem> getDepositableCountSummaryItemList() {
        return _depositableCountSummaryItems;
    }

    public List<CountSummaryItem> getDepositableCountSummaryItems() {
        return getDepositableCountSummaryItems(CountSummaryItem.CurrencyLocaleOptions.ALL);
    }

    /**
     * Looks up the BEGINCOUNT tender control transaction for this session at the station's retail
     * location and returns its amount, or null when the lookup finds none.
     */
    public BigDecimal getDrawerOpeningAmt() {
        ITenderControlTransaction trans = _tillHelper.getTenderControlTransaction(session_, null,
                null, TenderControlTransTypeCode.BEGINCOUNT.getName(),
                _stationState.getRetailLocationId());
        return (trans != null ? trans.getAmount() : null);
    }

    public List<CountSummaryItem> getForeignCurrencyCountSummaryItemList() {
        return _foreignCurrencyCountSummaryItems;
    }

    public Collection<CurrencyGrouping> getForeignCurrencyCountSummaryItemListGroupCurrencies() {
        List<CountSummaryItem> summaryItems = getForeignCurrencyCountSummaryItemList();
        return groupByCurrency(summaryItems);
    }

    public List<CountSummaryItem> getForeignDepositableCountSummaryItems() {
        return getDepositableCountSummaryItems(CountSummaryItem.CurrencyLocaleOptions.FOREIGN_ONLY);
    }

    public Collection<CurrencyGrouping> getForeignDepositableCountSummaryItemsGroupCurrencies() {
        List<CountSummaryItem> summaryItems = getForeignDepositableCountSummaryItems();
        return groupByCurrency(summaryItems);
    }

    /**
     * Sums each item's declared amount and declared safe bag amount and never adds the separately
     * set cash deposit. Null input gives zero. Example: declared 80 and 20 in safe bags across the
     * items give 100.
     */
    public BigDecimal getForeignDepositAmount(
            Iterable<CountSummaryItem> argDepositableTenders) {
        BigDecimal total = NumberUtils.ZERO;

        if (argDepositableTenders != null) {
            for (CountSummaryItem item : argDepositableTenders) {
                total = NumberUtils.add(total, item.getTotalDeclaredAmount());
                // Plain BigDecimal.add is used here, so each item's safe bag amount must be
                // non-null.
                total = total.add(item.getDeclaredSafeBagAmount());
            }
        }

        return total;
    }

    public BigDecimal getForeignTotalCountableDeclaredAmt() {
        return getTotalCountableDeclaredAmt(CountSummaryItem.CurrencyLocaleOptions.FOREIGN_ONLY, null);
    }

    public List<CountSummaryItem> getLocalCurrencyCountSummaryItemList() {
        return _localCurrencyCountSummaryItems;
    }

    public String getLocalCurrencyDescription() {
        return getCurrencyDescription(ConfigurationMgr.getLocalCurrencyId());
    }

    public List<CountSummaryItem> getLocalDepositableCountSummaryItems() {
        return getDepositableCountSummaryItems(CountSummaryItem.CurrencyLocaleOptions.LOCAL_ONLY);
    }

    public BigDecimal getLocalTotalCountableDeclaredAmt() {
        return getTotalCountableDeclaredAmt(CountSummaryItem.CurrencyLocaleOptions.LOCAL_ONLY, null);
    }

    public BigDecimal getLocalTotalDepositAmount() {
        return getTotalDepositAmount(getLocalDepositableCountSummaryItems());
    }

    /**
     * System local cash minus declared local cash; for example, system 500 and declared 320 leave
     * 180. Calling it also refreshes totalCashAmt_ through getDeclaredLocalCurrencyAmt.
     */
    public BigDecimal getRemainAfterMidDayDeposit() {
        return NumberUtils.nonNull(getSystemLocalCurrencyAmt()).subtract(
                NumberUtils.nonNull(getDeclaredLocalCurrencyAmt()));
    }

    /**
     * Selects items the same way as getDeclaredLocalCurrencyAmt but sums system amounts into a
     * local variable, so no field changes.
     */
    public BigDecimal getSystemLocalCurrencyAmt() {
        List<CountSummaryItem> countSummaryItems = getAllSummaryCountList();
        BigDecimal totalSystemAmt = NumberUtils.ZERO;
        if (null != countSummaryItems) {
            for (CountSummaryItem item : countSummaryItems) {
                if (item.isLocalCurrency()) {
                    if (item.isTenderType()) {
                        if (((TenderType) item.getCountSummaryObject()).getTenderTypecode()
                                .equalsIgnoreCase(TenderCategory.CURRENCY.getName())) {
                            totalSystemAmt = NumberUtils.add(totalSystemAmt, item.getTotalSystemAmount());
                        }

                    }
                    else {
                        if (((Tender) item.getCountSummaryObject()).getTenderId()
                                .equalsIgnoreCase(_tenderHelper.getLocalCurrencyTenderId())) {
                            totalSystemAmt = NumberUtils.add(totalSystemAmt, item.getTotalSystemAmount());
                        }

                    }
                }
            }
        }
        return totalSystemAmt;
    }

    public String getTenderRepositoryId() {
        // Requires a session that has a tender repository; neither is checked for null.
        return session_.getTenderRepository().getTenderRepositoryId();
    }

    public BigDecimal getTotalCountableDeclaredAmt() {
        return getTotalCountableDeclaredAmt(CountSummaryItem.CurrencyLocaleOptions.ALL, null);
    }

    /**
     * Counts every item of the given list regardless of locale; a null list falls back to the
     * count summary list.
     */
    public BigDecimal getTotalCountableDeclaredAmt(
            Iterable<CountSummaryItem> summaryItems) {
        return getTotalCountableDeclaredAmt(CountSummaryItem.CurrencyLocaleOptions.ALL, summaryItems);
    }

    public BigDecimal getTotalDepositAmount() {
        return getTotalDepositAmount(getDepositableCountSummaryItems());
    }

    public BigDecimal getTotalLocalCurrencyDepositAmt() {
        // Writes zero back to the field when a null deposit was set, so later reads through
        // getCashDepositAmount also see zero.
        if (totalCashDepositAmt_ == null) {
            totalCashDepositAmt_ = NumberUtils.ZERO;
        }
        return totalCheckAmt_.add(totalCashDepositAmt_);
    }

    /**
     * Uses the cached totalCashAmt_, so call getDeclaredLocalCurrencyAmt first. For example, a
     * cached 300 with a 120 deposit leaves 180.
     */
    public BigDecimal getTotalRemainingCashAmount() {
        return totalCashAmt_.add(totalCheckAmt_)
                .subtract(getTotalLocalCurrencyDepositAmt());
    }

    public void setAllSummaryCountList(List<CountSummaryItem> argAllSummaryCountList) {
        this._allSummaryCountList = argAllSummaryCountList;
    }

    public void setCashDepositAmount(BigDecimal argAmount) {
        totalCashDepositAmt_ = argAmount;
    }

    public void setCountItemsWithSafeBags(
            List<CountSummaryItem> argCountItemsWithSafeBags) {
        this._countItemsWithSafeBags = argCountItemsWithSafeBags;
    }

    public void setCountSummaryList(List<CountSummaryItem> argCountSummaryList) {
        this._countSummaryList = argCountSummaryList;
    }

    public void setCountTypeCode(TenderControlTransTypeCode argCountTypeCode) {
        this._countTypeCode = argCountTypeCode;
    }

    public void setCurrentTransaction(ITenderControlTransaction argTransaction) {
        currentTransaction_ = argTransaction;
    }

    public void setDepositableCountSummaryItemList(
            List<CountSummaryItem> argDepositableCountSummaryItems) {
        this._depositableCountSummaryItems = argDepositableCountSummaryItems;
    }

    public void setForeignCurrencyCountSummaryItemList(
            List<CountSummaryItem> argForeignCurrencyCountSummaryItems) {
        this._foreignCurrencyCountSummaryItems = argForeignCurrencyCountSummaryItems;
    }

    public void setLocalCurrencyCountSummaryItemList(
            List<CountSummaryItem> argLocalCurrencyCountSummaryItems) {
        this._localCurrencyCountSummaryItems = argLocalCurrencyCountSummaryItems;
    }

    public void setSession(ISession argSession) {
        session_ = argSession;
    }

    /**
     * Builds a new list on every call that holds only the depositable items matching the locale
     * option, so changes to the result do not touch the stored list. A null stored list yields an
     * empty list.
     */
    private List<CountSummaryItem> getDepositableCountSummaryItems(
            CountSummaryItem.CurrencyLocaleOptions argCurrencyLocaleOptions) {
        List<CountSummaryItem> newList = new ArrayList<CountSummaryItem>();
        if (_depositableCountSummaryItems != null) {
            for (CountSummaryItem item : _depositableCountSummaryItems) {
                if (item.verifyCurrencyLocaleOption(argCurrencyLocaleOptions)) {
                    newList.add(item);
                }
            }
        }
        return newList;
    }

    private BigDecimal getTotalCountableDeclaredAmt(
            CountSummaryItem.CurrencyLocaleOptions argCurrencyLocaleOptions,
            Iterable<CountSummaryItem> argCountSummaryObjs) {

        Iterable<CountSummaryItem> countSummaryObjs;
        // Null means use the stored count summary list, not the all-summary list.
        if (argCountSummaryObjs == null) {
            countSummaryObjs = getCountSummaryList();
        }
        else {
            countSummaryObjs = argCountSummaryObjs;
        }

        BigDecimal declareTotal = NumberUtils.ZERO;

        if (countSummaryObjs != null) {
            for (CountSummaryItem obj : countSummaryObjs) {
                if (obj.verifyCurrencyLocaleOption(argCurrencyLocaleOptions)) {
                    declareTotal = NumberUtils.add(declareTotal,
                            obj.getTotalDeclaredAmount());
                }
            }
        }

        return declareTotal;
    }

    /**
     * Each item adds its actual amount plus its declared safe bag amount. The separately set cash
     * deposit is added only when no item holds the local currency tender.
     */
    private BigDecimal getTotalDepositAmount(
            Iterable<CountSummaryItem> argDepositableTenders) {
        BigDecimal total = NumberUtils.ZERO;

        boolean localCashAccountedFor = false;

        if (argDepositableTenders != null) {
            for (CountSummaryItem item : argDepositableTenders) {
                total = NumberUtils.add(total, item.getActualAmount());
                total = total.add(item.getDeclaredSafeBagAmount());
                // Each item's tender list must be non-null. The break leaves only this inner loop,
                // so the remaining items are still summed.
                List<Tender> tenders = item.getTenders();
                for (Tender tender : tenders) {
                    if (tender.getTenderId()
                            .equalsIgnoreCase(
                                    _tenderHelper.getLocalCurrencyTenderId())) {
                        localCashAccountedFor = true;
                        break;
                    }
                }
            }
        }

        // the separately set cash deposit is only added when no local currency tender was deposited
        if (!localCashAccountedFor) {
            // Example: actual 100 plus safe bag 50, with a 30 cash deposit and no local cash
            // tender, gives 180; with a local cash tender it stays 150.
            total = NumberUtils.add(total, getCashDepositAmount());
        }
        return total;
    }

    /**
     * Groups items by the currency of their first tender, so each item needs at least one tender.
     * Returns null for null input, and the HashMap gives the groups in no defined order.
     */
    private Collection<CurrencyGrouping> groupByCurrency(
            Iterable<CountSummaryItem> argSummaryItems) {
        Map<String, CurrencyGrouping> currencyGroupings = new HashMap<>();

        if (argSummaryItems == null) {
            return null;
        }

        for (CountSummaryItem summaryItem : argSummaryItems) {
            String currencyId = _tenderHelper.getCurrencyId(summaryItem.getTenders()
                    .get(0));
            CurrencyGrouping currencyGrouping = currencyGroupings.get(currencyId);
            if (currencyGrouping == null) {
                // The grouping keeps a reference to this instance, so the methods here compute its
                // totals.
                currencyGrouping = new CurrencyGrouping(this, currencyId);
                currencyGroupings.put(currencyId, currencyGrouping);
            }

            currencyGrouping.addCountSummaryItem(summaryItem);
        }

        return currencyGroupings.values();
    }

    /**
     * Items of one currency collected by groupByCurrency; it does no summing of its own.
     */
    public static class CurrencyGrouping {
        private final List<CountSummaryItem> summaryItems_ = new ArrayList<>();

        private final TillCountReferenceData currencyGroupRefData_;
        private final String currencyId_;

        /**
         * @param argCurrencyGroupRefData
         * @param argCurrencyId
         */
        public CurrencyGrouping(TillCountReferenceData argCurrencyGroupRefData,
                String argCurrencyId) {
            currencyGroupRefData_ = argCurrencyGroupRefData;
            currencyId_ = argCurrencyId;
        }

        public void addCountSummaryItem(CountSummaryItem argCountSummaryItem) {
            summaryItems_.add(argCountSummaryItem);
        }

        public List<CountSummaryItem> getCountSummaryItems() {
            return summaryItems_;
        }

        /**
         * Returns the currency id itself as the label.
         */
        public String getCurrencyDescription() {
            return currencyId_;
        }

        /**
         * Counts all of its items with no locale filter.
         */
        public BigDecimal getTotalCountableDeclaredAmt() {
            return currencyGroupRefData_.getTotalCountableDeclaredAmt(summaryItems_);
        }

        public BigDecimal getTotalDepositAmount() {
            // Declared plus safe bag amounts of its items; the cash deposit set on the reference
            // data is not included.
            return currencyGroupRefData_.getForeignDepositAmount(summaryItems_);
        }
    }
}
