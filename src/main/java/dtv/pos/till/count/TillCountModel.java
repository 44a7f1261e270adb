package dtv.pos.till.count;

import dtv.i18n.LocaleManager;
import dtv.i18n.OutputContextType;
import dtv.i18n.TranslationHelper;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.form.BasicListEditModel;
import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.pos.iframework.form.IFieldService;
import dtv.pos.iframework.security.StationState;
import dtv.pos.tender.TenderAvailabilityCodeType;
import dtv.pos.tender.TenderHelper;
import dtv.pos.till.TillHelper;
import dtv.pos.till.types.TenderControlTransTypeCode;
import dtv.pos.till.types.TenderCountTypeCode;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;
import dtv.util.temp.InjectionHammer;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderType;
import dtv.xst.dao.tsn.ISafeBag;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ITenderControlTransaction;
import dtv.xst.dao.tsn.ITenderRepository;
import dtv.xst.dao.tsn.impl.SessionModel;
import dtv.xst.daocommon.ILineItemFilter;
import dtv.xst.daocommon.UnfilteredLineItemFilter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.swing.ListSelectionModel;

/**
 * The Till Count Model is the "data layer" for till count.
 *
 * Every count operation puts us in UI states for the same data; therefore this model is the
 * gathering place for all data that is pertinent to a Till Count operation. The UI registers field
 * data services against this model when needed, and the FormsServiceExecutor processes the services
 * against this model to offer the data updates put forth by the user.
 */
public class TillCountModel extends BasicListEditModel {
    /** Constant used as a field ID for field state / services. */
    private static final String CASHIER_FIELD = "cashierId";
    /** Constant used as a field ID for field state / services. */
    private static final String TILL_NAME_FIELD = "tillName";
    /** Constant used as a field ID for field state / services. */
    private static final String CURRENT_COUNT_DESCRIPTION_FIELD = "currentCountDescription";
    /** Constant used as a field ID for field state / services. */
    private static final String CURRENT_TENDER_COUNT_TYPE_FIELD = "currentTenderCountType";

    /** Constant used as a field ID for field state / services. */
    private static final String CURRENT_TENDER_COUNT_AMOUNT_FIELD = "currentTenderCountAmount";
    /** Constant used as a field ID for field state / services. */
    private static final String DENOMINATION_LIST_FIELD = "denominationListModel";
    /** Constant used as a field ID for field state / services. */
    private static final String UNIT_LIST_FIELD = "unitListModel";
    /** Constant used as a field ID for field state / services. */
    private static final String TOTAL_LIST_FIELD = "totalListModel";
    /** Constant used as a field ID for field state / services. */
    private static final String TILL_SESSION_FIELD = "tillCountSession";

    /** Constant used as a field ID for field state / services. */
    private static final String COUNT_TYPE_FIELD = "countTypeCode";
    /** Constant used as a field ID for field state / services. */
    private static final String COUNT_SUMMARY_TYPE_FIELD = "countViewSummaryType";
    /** Constant used as a field ID for field state / services. */
    private static final String REGISTER_ID_FIELD = "registerId";

    /** Constant used as a field ID for field state / services. */
    private static final String SESSION_DATA_FIELD = "sessionData";

    /**
     * Never reassigned in this class, so getLineItemFilter always returns this unfiltered
     * instance.
     */
    private ILineItemFilter lineItemFilter_ = new UnfilteredLineItemFilter();

    /** Local Currency CountSummaryItem List */
    private final List<CountSummaryItem> localCurrencyCountSummaryItems_ = new ArrayList<>();

    /** Foreign Currency Countsummary Item List */
    private final List<CountSummaryItem> foreignCurrencyCountSummaryItems_ = new ArrayList<>();

    /** Depositable Countsummary Item List */
    private final List<CountSummaryItem> depositableCountSummaryItems_ = new ArrayList<>();

    /** List of tenders included in this count */
    private List<Tender> tenders_;

    /* All tenders that are capable of being counted. */
    private List<Tender> allTenders_;

    /** List of tender type. */
    private List<TenderType> tenderTypes_;

    /** Session object containing the transactions to "count". */
    private ISession session_;

    /** flag to determine if this is a store safe bank session */
    private boolean isStoreSafeSession_;

    /**
     * Map of CountSummaryItems which is a representation of the various products contained in the
     * Session object.
     */
    private Map<String, CountSummaryItem> countSummaryMap_;

    /**
     * List of CountSummaryItems which is a representation of the various products contained in the
     * Session object.
     */
    private List<CountSummaryItem> countSummaryList_;

    /**
     * List of all CountSummaryItems, including those of tenders that are not countable.
     */
    private List<CountSummaryItem> allCountSummaryList_;

    /** The current index of the CountSummaryItem in the countSummaryList_ being "counted". */
    private int currentCountIndex_ = 0;

    /** Count method forced on the count. */
    private TenderCountTypeCode forceCountMethod_;

    /** Transaction associated with these "counting" operations. */
    private ITenderControlTransaction transaction_;

    /** Population data */
    private TillCountReferenceData data_;

    /** Flag to indicate whether or not this is a complete count */
    private boolean completeCount_ = false;

    /** Cashier associated with this count */
    private String cashierId_;

    /** Till name (if there is one) associated with this count */
    private String tillName_;

    /**
     * Passed to every countable item. Items that cannot be counted on a complete count always
     * auto-populate, whatever this is set to.
     */
    private boolean autoPopulateDeclareAmt_;

    /** Use this field for the view. */
    private CountViewSummaryType countViewSummaryType_;

    /** Type of count operation to be performed. */
    private TenderControlTransTypeCode countTypeCode_;

    /** Denomination list model associated with this form. */
    private DenominationCountListEditModel denominationListModel_;

    /** Unit list model associated with this form. */
    private UnitCountListEditModel unitListModel_;

    /** Total list model associated with this form. */
    private TillCountTotalListEditModel totalListModel_;

    /** Register Id */
    private String registerId_;

    /** Session data */
    private String sessionData_;

    /** count summary item (driving "model" for the count form) */
    private CountSummaryItem currentCountItem_;

    /**
     * The fields below are filled by the forced injection in the no-arg constructor, not by any
     * constructor argument.
     */
    @Inject
    private StationState _stationState;

    @Inject
    private TenderHelper _tenderHelper;

    @Inject
    private TillHelper _tillHelper;

    @Inject
    private LocaleManager _localeManager;

    @Inject
    protected TransDateProvider _transDateProvider;

    @Inject
    private StoreSafeCashOffsets _storeSafeCashOffsets;

    /**
     * Constructor.
     */
    public TillCountModel() {
        // Populates the @Inject fields on this instance. It must run before anything reads
        // _tenderHelper, _stationState or the other injected helpers, which the full constructor
        // and init() both do.
        InjectionHammer.forceAtInjectProcessing(this);
    }

    /**
     * Constructor used for general Till Count.
     * @param argTransaction Transaction associated with these "counting" operations
     * @param argSession Session object containing the transactions to "count"
     * @param argTenders List of tenders included in this count
     * @param argForceCountMethod Forced Tender Count Type (i.e., currency, check, credit card, etc.)
     * @param argAutoPopulateDeclareAmt True if the declared amount field should be automatically
     *        filled with the declared amount for the various counts
     * @param argCompleteCount Flag to indicate whether or not this is a complete count
     * @param argCountTypeCode Type of count operation to be performed.
     */
    public TillCountModel(ITenderControlTransaction argTransaction, ISession argSession,
            List<Tender> argTenders, TenderCountTypeCode argForceCountMethod,
            boolean argAutoPopulateDeclareAmt, boolean argCompleteCount,
            TenderControlTransTypeCode argCountTypeCode) {
        // Runs the no-arg constructor first so the injected helpers exist before allTenders_ is
        // computed and before init() runs.
        this();
        transaction_ = argTransaction;
        session_ = argSession;
        tenders_ = argTenders;

        // a complete count covers all tenders available at this workstation
        if (argCompleteCount) {
            // A complete count takes every tender available at this workstation, not just
            // argTenders, so tenders that cannot be till counted also reach init().
            allTenders_ =
                    _tenderHelper.getAllAvailableTenders(_transDateProvider,
                            (long) _stationState.getWorkstationId());
        } else {
            // On a partial count both fields refer to the same list. When argTenders is null,
            // init() builds no items and leaves the list model unset.
            allTenders_ = tenders_;
        }

        forceCountMethod_ = argForceCountMethod;
        autoPopulateDeclareAmt_ = argAutoPopulateDeclareAmt;
        completeCount_ = argCompleteCount;
        countTypeCode_ = argCountTypeCode;
        // Must come last because init() reads every field assigned above.
        init();
    }

    public List<CountSummaryItem> getAllSummaryCountList() {
        return allCountSummaryList_;
    }

    public String getCashierId() {
        return cashierId_;
    }

    /**
     * An index outside countSummaryList_ throws from List.get.
     */
    public CountSummaryItem getCountSummaryItem(int argIndex) {
        return countSummaryList_.get(argIndex);
    }

    public List<CountSummaryItem> getCountSummaryList() {
        return countSummaryList_;
    }

    /**
     * Getter for the countTypeCode_ field.
     * @return the countTypeCode_
     */
    public TenderControlTransTypeCode getCountTypeCode() {
        return countTypeCode_;
    }

    /**
     * Return the count view summary type
     *
     * @return the count view summary type
     */
    public CountViewSummaryType getCountViewSummaryType() {
        return countViewSummaryType_;
    }

    public String getCurrentCountDescription() {
        // This getter and the two below need a current item. currentCountItem_ is null until
        // selectCurrentCountItem, nextCount, previousCount or setCurrentItemAndIndex sets it.
        return getCurrentCountObject().getDescription();
    }

    public int getCurrentCountIndex() {
        return currentCountIndex_;
    }

    public CountSummaryItem getCurrentCountObject() {
        return currentCountItem_;
    }

    public BigDecimal getCurrentTenderCountAmount() {
        return getCurrentCountObject().getTotalDeclaredAmount();
    }

    public TenderCountTypeCode getCurrentTenderCountType() {
        return getCurrentCountObject().getCountMethod();
    }

    public DenominationCountListEditModel getDenominationListModel() {
        return denominationListModel_;
    }

    /**
     * Return a list of depositable tenders
     *
     * @return list of depositable tenders
     */
    public List<CountSummaryItem> getDepositableCountSummaryItems() {
        return getDepositableCountSummaryItems(CountSummaryItem.CurrencyLocaleOptions.ALL);
    }

    public TenderCountTypeCode getForceCountMethod() {
        return forceCountMethod_;
    }

    public ILineItemFilter getLineItemFilter() {
        return lineItemFilter_;
    }

    /**
     * Return a list of non depositable tenders
     *
     * @return a list of non depositable tenders
     */
    public List<CountSummaryItem> getNonDepositableCountSummaryItems() {
        return getNonDepositableCountSummaryItems(CountSummaryItem.CurrencyLocaleOptions.ALL);
    }

    /**
     * Refreshes and returns the same data_ instance on every call, so earlier callers see the
     * updated lists.
     */
    public TillCountReferenceData getReferenceData() {
        data_.setCountSummaryList(getCountSummaryList());
        data_.setAllSummaryCountList(getAllSummaryCountList());
        data_.setLocalCurrencyCountSummaryItemList(localCurrencyCountSummaryItems_);
        data_.setForeignCurrencyCountSummaryItemList(foreignCurrencyCountSummaryItems_);
        data_.setDepositableCountSummaryItemList(getDepositableCountSummaryItems());
        data_.setCountTypeCode(countTypeCode_);

        // Only items with a positive declared safe bag amount are included. Zero amounts are left
        // out.
        List<CountSummaryItem> safeBagItems = getAllSummaryCountList().stream()
                .filter(i -> NumberUtils.isPositive(i.getDeclaredSafeBagAmount()))
                .collect(Collectors.toList());
        data_.setCountItemsWithSafeBags(safeBagItems);
        return data_;
    }

    /**
     * @return the registerId_
     */
    public String getRegisterId() {
        return registerId_;
    }

    public String getSessionData() {
        // A store safe session shows a translated title instead of session data.
        if (isStoreSafeSession_) {
            return TranslationHelper.translate(_localeManager.getLocale(OutputContextType.VIEW),
                    "_tillCountContextTitleSTOREBANK_SESSION");
        }
        // Any other session must be a SessionModel, or this cast fails.
        return ((SessionModel) session_).getSessionData();
    }

    public CountSummaryItem getSummaryItem(String argKey) {
        return countSummaryMap_.get(argKey);
    }

    public List<Tender> getTenderList() {
        return tenders_;
    }

    public List<TenderType> getTenderTypeList() {
        return tenderTypes_;
    }

    public ISession getTillCountSession() {
        return session_;
    }

    public String getTillName() {
        return tillName_;
    }

    public TillCountTotalListEditModel getTotalListModel() {
        return totalListModel_;
    }

    public UnitCountListEditModel getUnitListModel() {
        return unitListModel_;
    }

    /**
     * Returns the user input of the list edit model, or null if it is an empty array.
     */
    @Override
    public Object getUserInput() {
        Object object = super.getUserInput();

        // An empty array is reported as no input. Any other value, including a non-empty array, is
        // returned as is.
        if (object instanceof Object[] && ((Object[]) object).length == 0) {
            // an empty array is treated as no input
            return null;
        }

        return object;
    }

    /**
     * Initializer.
     */
    public void init() {
        // Resets the map and the main lists. The local, foreign and depositable lists are final
        // and are not cleared here, so they keep whatever earlier calls added.
        data_ = new TillCountReferenceData(session_);
        countSummaryMap_ = new HashMap<>();
        countSummaryList_ = new ArrayList<>();
        allCountSummaryList_ = new ArrayList<>();
        tenderTypes_ = new ArrayList<>();

        if (getTillCountSession().getParty() != null) {
            cashierId_ = getTillCountSession().getParty().getEmployeeId();
        }
        // Falls back to the operator's employee id when the session has no party or that party has
        // an empty id.
        if (StringUtils.isEmpty(cashierId_)) {
            // default to the operator party if one is not stored with the session
            cashierId_ = _stationState.getSystemUser().getOperatorParty().getEmployeeId();
        }

        // the session may have no tender repository
        ITenderRepository tndrRepository = session_.getTenderRepository();
        // tillName_ stays null when the session has no tender repository.
        if (tndrRepository != null) {
            tillName_ = tndrRepository.getName();
        }

        isStoreSafeSession_ = _tillHelper.isStoreSafeSession(session_);
        // A register is taken from the session only for a non store safe session with no cash
        // drawer and at least one session workstation, and then it is the first one. Every other
        // case uses the current workstation.
        if (StringUtils.isEmpty(registerId_) && !isStoreSafeSession_
                && StringUtils.isEmpty(session_.getCashDrawerId())
                && !session_.getSessionWorkstations().isEmpty()) {
            // grab the first workstation from the session workstations to default
            registerId_ = String
                    .valueOf(session_.getSessionWorkstations().get(0).getWorkstationId());
        } else {
            // otherwise default register to the current register
            registerId_ = String.valueOf(_stationState.getWorkstationId());
        }
        // Must follow the isStoreSafeSession_ assignment, because getSessionData branches on it.
        // It is computed once and kept on later calls.
        if (sessionData_ == null) {
            sessionData_ = getSessionData();
        }

        // Set the field(s) on the model.
        addField(CASHIER_FIELD, String.class);
        addField(TILL_NAME_FIELD, String.class);
        addField(CURRENT_COUNT_DESCRIPTION_FIELD, String.class, 8);
        addField(CURRENT_TENDER_COUNT_TYPE_FIELD, TenderCountTypeCode.class, 8);
        addField(CURRENT_TENDER_COUNT_AMOUNT_FIELD, BigDecimal.class, 8);
        addField(DENOMINATION_LIST_FIELD, DenominationCountListEditModel.class);
        addField(UNIT_LIST_FIELD, UnitCountListEditModel.class);
        addField(TOTAL_LIST_FIELD, TillCountTotalListEditModel.class);
        addField(TILL_SESSION_FIELD, ISession.class, 8);
        addField(COUNT_TYPE_FIELD, TenderControlTransTypeCode.class,
                8);
        addField(COUNT_SUMMARY_TYPE_FIELD, CountViewSummaryType.class,
                8);
        addField(REGISTER_ID_FIELD, String.class, 8);
        addField(SESSION_DATA_FIELD, String.class, 8);
        // Runs after every addField call so field state covers all fields declared above.
        initializeFieldState();

        // Single selection keeps the lead index and the first selected element on the same item,
        // which selectCurrentCountItem relies on.
        getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        if (allTenders_ != null) {
            for (Tender tender : allTenders_) {
                // Currency ids are compared ignoring case. For example, "usd" against a local id
                // of "USD" counts as local.
                boolean isLocalCurrency = _tenderHelper.getCurrencyId(tender)
                        .equalsIgnoreCase(ConfigurationMgr.getLocalCurrencyId());
                boolean tenderCountable = TenderHelper.containsAvailCode(tender,
                        TenderAvailabilityCodeType.TILL_COUNT.getName());
                // on a complete count, tenders that are not countable only go to the full list
                if (completeCount_ && !tenderCountable) {
                    // A tender that cannot be till counted on a complete count goes only to
                    // allCountSummaryList_ and possibly the depositable list. It is never in
                    // countSummaryList_, countSummaryMap_, tenderTypes_ or the local and foreign
                    // lists, and it always auto-populates its declared amount.
                    CountSummaryItem countItem = new CountSummaryItem(session_, tender, false,
                            forceCountMethod_, transaction_, isLocalCurrency, true, countTypeCode_,
                            _storeSafeCashOffsets);
                    allCountSummaryList_.add(countItem);
                    if (_tenderHelper.tenderAvailable(TenderAvailabilityCodeType.DEPOSIT,
                            tender.getTenderId(), Long.valueOf(_stationState.getWorkstationId()))
                            != null) {
                        depositableCountSummaryItems_.add(countItem);
                    }
                    countItem.addTender(tender);
                } else {
                    // Each tender type is listed once, no matter how many tenders share it.
                    if (!tenderTypes_.contains(tender.getTenderType())) {
                        tenderTypes_.add(tender.getTenderType());
                    }
                    CountSummaryItem item = null;
                    // Only the first tender option decides whether the tender is grouped by type.
                    // A tender with no options fails here on get(0).
                    if (tender.getTenderOptions().get(0).getIncludeInTypeCount()) {
                        // Tenders grouped by type share one item keyed by type code. Categorizing
                        // runs only when that item is created, so local or foreign placement and
                        // depositability follow the first tender of the type.
                        item = countSummaryMap_.get(tender.getTenderType().getTenderTypecode());
                        if (item == null) {
                            item = new CountSummaryItem(session_, tender.getTenderType(), true,
                                    forceCountMethod_, transaction_, isLocalCurrency,
                                    autoPopulateDeclareAmt_, countTypeCode_, _storeSafeCashOffsets);
                            countSummaryMap_.put(tender.getTenderType().getTenderTypecode(), item);
                            countSummaryList_.add(item);
                            allCountSummaryList_.add(item);
                            categorizeCountSummaryItem(item, isLocalCurrency, tender);
                        }
                        item.addTender(tender);
                    } else {
                        item = new CountSummaryItem(session_, tender, false, forceCountMethod_,
                                transaction_, isLocalCurrency, autoPopulateDeclareAmt_,
                                countTypeCode_, _storeSafeCashOffsets);
                        // Ungrouped tenders are keyed by tender id in the same map as the type
                        // codes above. getSummaryItem therefore accepts either kind of key.
                        countSummaryMap_.put(tender.getTenderId(), item);
                        countSummaryList_.add(item);
                        allCountSummaryList_.add(item);
                        categorizeCountSummaryItem(item, isLocalCurrency, tender);
                        item.addTender(tender);
                    }
                }
            }
            // Each item is initialized only after every tender has been added, so it sees its full
            // tender set.
            if (allCountSummaryList_ != null && !allCountSummaryList_.isEmpty()) {
                for (CountSummaryItem item : allCountSummaryList_) {
                    item.init();
                }
            }
            // The selectable list shows only countable items. Indexes used by nextCount,
            // previousCount and setCountIndex refer to countSummaryList_.
            getModel().setElements(countSummaryList_);
        }
    }

    /**
     * This data model will never need the wrapping of field states.
     * @param argFieldKey Irrelevant
     * @return false
     */
    @Override
    public boolean isWrapped(String argFieldKey) {
        // Field keys are never wrapped, so every key is used as given.
        return false;
    }

    /**
     * Iterates to the next item in the list; returns the new location's object.
     * @return The next CountSummaryItem object; if there is not one, the current
     *         is returned.
     */
    public CountSummaryItem nextCount() {

        // Stops at the last item. At the end, or on an empty list where size - 1 is -1, nothing
        // moves and the current item (possibly null) is returned.
        if (currentCountIndex_ < (countSummaryList_.size() - 1)) {
            currentCountIndex_++;
            getSelectionModel().setSelectionInterval(currentCountIndex_, currentCountIndex_);
            currentCountItem_ = countSummaryList_.get(currentCountIndex_);
        }
        return currentCountItem_;
    }

    /**
     * @inheritDoc
     */
    @Override
    public void registerFieldService(String argFieldKey, IFieldService argService,
            String argServiceKey) {
        // Do nothing. This model does not operate on "fields".
    }

    /**
     * Iterates to the previous item in the list; returns the new location's object.
     * @return The previous CountSummaryItem object; if there is not one, the current
     *         is returned.
     */
    public CountSummaryItem previousCount() {
        // Stops at index 0 and then returns the current item unchanged.
        if (currentCountIndex_ > 0) {
            currentCountIndex_--;
            getSelectionModel().setSelectionInterval(currentCountIndex_, currentCountIndex_);
            currentCountItem_ = countSummaryList_.get(currentCountIndex_);
        }
        return currentCountItem_;
    }

    /**
     * Method used to maintain a reference between what is in the current list selection and what the
     * user is interested in working with.
     */
    public void selectCurrentCountItem() {
        // use the selected item, or fall back to the first item if nothing is selected
        List<Object> selected = getSelectedElements();
        if (selected != null && !selected.isEmpty()) {
            // The index comes from the lead selection, while the item is the first selected
            // element. Under single selection these are the same.
            currentCountIndex_ = getSelectionModel().getLeadSelectionIndex();
            currentCountItem_ = (CountSummaryItem) selected.get(0);
        } else {
            currentCountIndex_ = 0;
            // With nothing selected and an empty countSummaryList_, this get throws.
            currentCountItem_ = countSummaryList_.get(0);
        }
    }

    /**
     * @param argCashierId the cashierId_ to set
     */
    public void setCashierId(String argCashierId) {
        cashierId_ = argCashierId;
    }

    /**
     * setCountIndex.
     * @param argIndex current count summary item index
     */
    public void setCountIndex(int argIndex) {
        // Moves only the index and the selection. currentCountItem_ is left as it was.
        currentCountIndex_ = argIndex;
        getSelectionModel().setSelectionInterval(currentCountIndex_, currentCountIndex_);
    }

    /**
     * Set the count view summary type
     *
     * @param summaryType the count view summary type
     */
    public void setCountViewSummaryType(CountViewSummaryType summaryType) {
        countViewSummaryType_ = summaryType;
        if (allCountSummaryList_ != null && !allCountSummaryList_.isEmpty()) {
            // Propagates to every item, including those that cannot be counted.
            for (CountSummaryItem item : allCountSummaryList_) {
                item.setCountViewSummaryType(summaryType);
            }
        }
    }

    /**
     * Set both (the current) current item & current index based on the argCountSummaryItem passed.
     *
     * @param argCountSummaryItem the count summary item to set both
     *        current item & current index
     */
    public void setCurrentItemAndIndex(CountSummaryItem argCountSummaryItem) {
        currentCountItem_ = argCountSummaryItem;
        // indexOf gives -1 for an item outside countSummaryList_, such as a non-countable item
        // from a complete count. The list selection is not changed.
        currentCountIndex_ = countSummaryList_.indexOf(argCountSummaryItem);
    }

    /**
     * setDeclaredSafeBags.
     *
     * @param argSafeBags The list of safebags to set
     */
    public void setDeclaredSafeBags(List<ISafeBag> argSafeBags) {
        // The same offsets instance is handed to every CountSummaryItem built in init(), so they
        // all see these bags.
        _storeSafeCashOffsets.setDeclaredSafeBags(argSafeBags);
    }

    /**
     * Setter for the denominationListModel_ field.
     * @param argDenominationListModel the denominationListModel_ to set
     */
    public void setDenominationListModel(DenominationCountListEditModel argDenominationListModel) {
        denominationListModel_ = argDenominationListModel;
    }

    /**
     * @param argType the forced count method to set
     */
    public void setForceCountMethod(TenderCountTypeCode argType) {
        forceCountMethod_ = argType;

    }

    /**
     * @param argTillName the till name to set
     */
    public void setTillName(String argTillName) {
        tillName_ = argTillName;
    }

    /**
     * Setter for the totalListModel_ field.
     * @param argTotalListModel the totalListModel_ to set
     */
    public void setTotalListModel(TillCountTotalListEditModel argTotalListModel) {
        totalListModel_ = argTotalListModel;
    }

    /**
     * Setter for the unitListModel_ field.
     * @param argUnitListModel the unitListModel_ to set
     */
    public void setUnitListModel(UnitCountListEditModel argUnitListModel) {
        unitListModel_ = argUnitListModel;
    }

    /**
     * Return a properly filtered local-currency vs foreign currency list of depositable tenders
     *
     * @param argCurrencyLocaleOptions the filter to apply to the list of depositable tenders, either
     *        ALL, LOCAL or FOREIGN currencies
     * @return a filtered list of depositable tenders
     */
    protected List<CountSummaryItem> getDepositableCountSummaryItems(
            CountSummaryItem.CurrencyLocaleOptions argCurrencyLocaleOptions) {
        // Returns a new filtered list on each call. Changes to it do not affect the model.
        List<CountSummaryItem> newList = new ArrayList<>();
        if (depositableCountSummaryItems_ != null) {
            for (CountSummaryItem item : depositableCountSummaryItems_) {
                if (item.verifyCurrencyLocaleOption(argCurrencyLocaleOptions)) {
                    newList.add(item);
                }
            }
        }
        return newList;
    }

    /**
     * Given the currency filter, return the list of countable tenders that are not depositable.
     *
     * @param argCurrencyLocaleOptions the filter to apply to the list, one of ALL, LOCAL or FOREIGN
     *        currencies.
     * @return a filtered list of non-depositable countable tenders
     */
    protected List<CountSummaryItem> getNonDepositableCountSummaryItems(
            CountSummaryItem.CurrencyLocaleOptions argCurrencyLocaleOptions) {
        List<CountSummaryItem> newList = new ArrayList<>();
        if (countSummaryList_ != null) {
            for (CountSummaryItem item : countSummaryList_) {
                // Leaves out the item whose name matches the local currency tender id, ignoring
                // case, as well as any item already in the depositable list.
                if (!item.getName().equalsIgnoreCase(_tenderHelper.getLocalCurrencyTenderId())
                        && item.verifyCurrencyLocaleOption(argCurrencyLocaleOptions)
                        && (depositableCountSummaryItems_ == null
                                || !depositableCountSummaryItems_.contains(item))) {
                    newList.add(item);
                }
            }
        }
        return newList;
    }

    /**
     * Adds the item to the local or foreign currency list, and to the depositable list if the
     * tender can be deposited.
     *
     * @param argItem the count summary item
     * @param argIsLocalCurrency true if the tender is in the local currency
     * @param argTender the tender of the item
     * @return the item passed in
     */
    private CountSummaryItem categorizeCountSummaryItem(CountSummaryItem argItem,
            boolean argIsLocalCurrency, Tender argTender) {
        // Each countable item lands in exactly one of the local or foreign lists.
        if (argIsLocalCurrency) {
            localCurrencyCountSummaryItems_.add(argItem);
        } else {
            foreignCurrencyCountSummaryItems_.add(argItem);
        }
        // the item is depositable if its tender is available for deposit at this workstation
        if (_tenderHelper.tenderAvailable(TenderAvailabilityCodeType.DEPOSIT, argTender.getTenderId(),
                Long.valueOf(_stationState.getWorkstationId())) != null) {
            depositableCountSummaryItems_.add(argItem);
        }
        return argItem;
    }
}
