package dtv.pos.ejournal;

import dtv.data2.access.DataFactory;
import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.logbuilder.ILogBuilder;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionType;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.form.CodeEnumValueWrapper;
import dtv.pos.framework.form.EditModelField;
import dtv.pos.framework.form.ValueWrapperFactory;
import dtv.pos.framework.ui.model.DefaultListInputModel;
import dtv.pos.iframework.ITransactionType;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.IEditModelField;
import dtv.pos.iframework.form.IListFieldElementDescr;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.pos.iframework.form.config.IFieldDependencyConfig;
import dtv.pos.iframework.security.SecuredObjectID;
import dtv.pos.register.CountryDataHelper;
import dtv.pos.register.ui.DisplayTransactionSummaryTotals;
import dtv.pos.tender.TenderHelper;
import dtv.pos.tender.TenderSelectionEnumValueWrapper;
import dtv.pos.till.types.SessionControlTransTypeCode;
import dtv.pos.till.types.TenderControlTransTypeCode;
import dtv.ui.model.ICombinedListModel;
import dtv.util.DateUtils;
import dtv.util.ICodeInterface;
import dtv.util.Money;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.egt.IEngagementTransaction;
import dtv.xst.dao.thr.ITimeclockTransaction;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.IPostVoidTransaction;
import dtv.xst.dao.trn.ITransactionNotes;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.dao.trn.impl.NoSaleTransactionModel;
import dtv.xst.dao.tsn.ISessionControlTransaction;
import dtv.xst.dao.tsn.ITenderControlTransaction;
import dtv.xst.daocommon.ITenderSelection;
import dtv.xst.query.results.DefaultTransactionSummaryModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Edit model for the eJournal.
 *
 */
@SuppressWarnings("deprecation")
public class EjournalEditModel
    extends BasicEditModel implements IEjournalEditModel {

    /**
     * This is the context in which tender descriptions are rendered when sorting the tender list.
     */
    private static final OutputContextType CONTEXT =
        OutputContextType.VIEW;
    /**
     * Field Names
     */
    public static final String CASHIER_END = "cashierEnd", CASHIER_START = "cashierStart",
        CUST_ID_OR_NAME = "custIdOrName", DETAIL_LIST_MODEL = "detailListModel",
        END_DATE = "endDate", END_TIME = "endTime", RGST_ID_END = "registerIdEnd",
        RGST_ID_START = "registerIdStart", SEARCH_RESULTS = "searchResults",
        START_DATE = "startDate", START_TIME = "startTime", SUMMARY_LIST_MODEL = "summaryListModel",
        TENDER = "tender", TRAN_ASSOCIATES = "tranAssociates",
        TRAN_BEGIN_TIMESTAMP = "tranBeginDatetimestamp", TRAN_BUS_DATE = "tranBusinessDate",
        TRAN_DATE = "transactionDate", TRAN_BUS_DATE_SEARCH = "tranBusinessDateSearch",
        TRAN_CASHIER_ID = "tranCashierId", TRAN_CUST_ID = "tranCustomerId",
        TRAN_CUST_NAME = "tranCustomerName", TRAN_END_TIMESTAMP = "tranEndDatetimestamp",
        TRAN_ID_END = "tranIdEnd", TRAN_ID_START = "tranIdStart",
        TRAN_NOTES_LIST_MODEL = "transactionNotesListModel", TRAN_RGST_ID = "tranWorkstationId",
        TRAN_STORE_ID = "tranRetailLocationId", TRAN_TOTAL = "tranTotal", TAX_AMOUNT_1 =
            "taxAmount1", TAX_AMOUNT_2 = "taxAmount2", TAX_AMOUNT_3 = "taxAmount3",
        TAX_AMOUNT_HEADER = "taxAmountHeader", TAX_AMOUNT_LABEL_1 = "taxAmountLabel1",
        TAX_AMOUNT_LABEL_2 = "taxAmountLabel2", TAX_AMOUNT_LABEL_3 = "taxAmountLabel3",
        TOTAL_FEES_LABEL = "totalFeesLabel", TOTAL_FEES = "totalFees", SUBTOTAL_LABEL =
            "subtotalLabel", SUBTOTAL = "subtotal", CASH_TOTAL_LABEL = "roundedAmountDueLabel",
        CASH_TOTAL = "roundedAmountDue", SALE_ITEMS_COUNT_LABEL = "saleCountLabel", SALE_ITEMS_COUNT =
            "saleCount", BALANCE_LABEL = "balanceLabel", BALANCE = "balance", TOTAL_LABEL =
                "totalAmountLabel";
    /**
     * As in the block above, each value equals the property name of an accessor in this class. For
     * example, TRAN_EMP_ID is "tranEmployeeId", read by getTranEmployeeId, so a constant and its
     * accessor are renamed together.
     */
    public static final String TRAN_EMP_ID = "tranEmployeeId", TRAN_OPERATOR_PARTY =
        "tranOperatorParty", TRAN_TIMECLOCK_ENTRY_CODES = "tranTimeclockEntryCodes",
        TRAN_TIMECLOCK_WORK_CODE = "tranTimeclockWorkCode", TRAN_TIMECLOCK_WORK_DESC =
            "tranTimeclockWorkDescription";
    public static final String VOID_TRAN_RGST_ID = "voidTranWorkstationId", VOID_TRAN_STORE_ID =
        "voidTranRetailLocationId", VOID_TRAN_TRAN_ID = "voidTranTransactionSequence",
        VOID_TRAN_BEGIN_TIMESTAMP = "voidTranBeginDatetimestamp";
    public static final String TRAN_NO_SALE_REASON = "tranNoSaleReasonCodeDescription";
    public static final String TRAN_TRAN_ID = "tranTransactionSequence",
        TRAN_TRAN_TYPE = "tranTranType", TRAN_TYPE = "tranType", TRANSACTION = "transaction";
    public static final String TRAN_STORE_ID_START = "retailLocationIdStart",
        TRAN_STORE_ID_END = "retailLocationIdEnd";
    public static final String CHECK_NUMBER = "checkNumber", CHECK_SERIAL_NUMBER =
        "checkSerialNumber", FISCAL_NUMBER = "fiscalNumber";

    /**
     * Transaction detail list model.
     */
    final EjournalTransactionDetailListModel detailListModel_ = new EjournalTransactionDetailListModel();

    /**
     * Transaction notes list model.
     */
    final EjournalTransactionNotesListModel transactionNotesListModel_;

    /**
     * The currently selected transaction, cached for future reference.
     */
    IPosTransaction transaction_;

    /**
     * List model holding the transaction summaries from the search.
     */
    private final TransactionSummaryListModel _summaryListModel = new TransactionSummaryListModel();

    /**
     * Transaction type wrapper factory.
     */
    private final IValueWrapperFactory _tranTypeWrapper;

    /**
     * Tender value wrapper.
     */
    private final IValueWrapperFactory _tenderWrapper;

    /**
     * The search results array from the database.
     */
    private DefaultTransactionSummaryModel[] _searchResults;

    /**
     * The employee id of the cashier to start search with.
     */
    private String _cashierStart;

    /**
     * The employee id of the cashier to end search with.
     */
    private String _cashierEnd;

    /**
     * Customer id or name to search for.
     */
    private String _custIdOrName;

    /**
     * Message displayed if the search returns more records than the query limit.
     */
    private IFormattable _overLimitMessage;

    /**
     * The register id of the register to start searching with.
     */
    private Long _registerIdStart;

    /**
     * The register id of the register to end searching with.
     */
    private Long _registerIdEnd;

    /**
     * The id of the store to end searching with.
     */
    private long _retailLocationIdEnd;

    /**
     * The id of store to start searching with.
     */
    private long _retailLocationIdStart;

    /**
     * Start date of the search. (Date is not time)
     */
    private Date _startDate;

    /**
     * End date of the search. (Date is not time)
     */
    private Date _endDate;

    /**
     * Start time of the search. (Time is not date)
     */
    private Date _startTime;

    /**
     * End time of the search. (Time is not date)
     */
    private Date _endTime;

    /**
     * Holds a tender selection to look for when searching.
     */
    private ITenderSelection _tender;

    /**
     * Transaction id to start the search with.
     */
    private Long _tranIdStart;

    /**
     * Transaction id to end searching with.
     */
    private Long _tranIdEnd;

    /**
     * Transaction type to look for when searching.
     */
    private ITransactionType<IPosTransaction> _tranType;

    /**
     * Check number of the search criteria.
     */
    private String _checkNumber;

    /**
     * Check serial number of the search criteria.
     */
    private String _checkSerialNumber;

    /**
     * Return <code>true</code> by the selected search value table item if user enters via keyboard.
     */
    private boolean _manualEntry;

    /**
     * Holds a fiscal id to look for when searching.
     */
    private String _fiscalNumber;

    /**
     * Holds a transaction business date to look for when searching.
     */
    private Date _tranBusinessDateSearch;

    /**
     * Helper class to retrieve tenders for the tender drop down.
     */
    @Inject
    private TenderHelper _tenderHelper;

    /**
     * Helper class to search and retrieve transactions.
     */
    @Inject
    private TransactionSearchHelper _transactionSearchHelper;

    /**
     * The log builder.
     */
    @Inject
    private ILogBuilder _logBuilder;

    /**
     * Helper for country-specific extensions.
     */
    @Inject
    private CountryDataHelper _countryData;

    /**
     * Used to display and calculate totals of ejournal transactions.
     */
    @Inject
    private DisplayTransactionSummaryTotals _ejournalTransactionSummaryTotals;

    /**
     * Constructor. Uses default names.
     */
    public EjournalEditModel() {
        this(FF.getTranslatable("_tranSearchTitle"),
            FF.getTranslatable("_tranSearchDescription"));
        // These lines run after this(...) has already called init(). init() does not touch the
        // store range, so it stays at this store across later init() calls.
        _retailLocationIdEnd = _stationState.getRetailLocationId();
        _retailLocationIdStart = _stationState.getRetailLocationId();
    }

    /**
     * Constructor. Allows for custom title and description.
     *
     * @param argModelName Title
     * @param argModelDescription Description of the use of the page.
     */
    public EjournalEditModel(IFormattable argModelName, IFormattable argModelDescription) {
        super(argModelName, argModelDescription);
        transactionNotesListModel_ = new EjournalTransactionNotesListModel(_logBuilder);
        // Both wrappers are assigned before addTransactionTypesField and addTendersField run,
        // because those methods pass them into the field definitions. Moving those calls above
        // these lines would hand the fields a null wrapper.
        _tranTypeWrapper = ValueWrapperFactory.makeWrapperFactory(CodeEnumValueWrapper.class);
        _tenderWrapper = ValueWrapperFactory.makeWrapperFactory(TenderSelectionEnumValueWrapper.class);
        _ejournalTransactionSummaryTotals.init(true, null);
        addField(RGST_ID_START, Long.class); // range start for search
        addField(RGST_ID_END, Long.class); // range end for search
        addField(TRAN_ID_START, Long.class);
        addField(TRAN_ID_END, Long.class);
        addField(START_DATE, Date.class);
        addField(START_TIME, Date.class);
        addField(END_DATE, Date.class);
        addField(END_TIME, Date.class);
        addField(CASHIER_START, String.class);
        addField(CASHIER_END, String.class);
        addField(CUST_ID_OR_NAME, String.class);
        addField("overLimitMessage", IFormattable.class);
        addField(TRAN_STORE_ID_START, Long.class); // range start for search
        addField(TRAN_STORE_ID_END, Long.class); // range end for search
        addField(CHECK_NUMBER, String.class);
        addField(CHECK_SERIAL_NUMBER, String.class);
        addField(FISCAL_NUMBER, String.class);
        addTransactionTypesField();
        addTendersField();

        addField(SEARCH_RESULTS, DefaultTransactionSummaryModel[].class);

        // The transaction list
        addField(EjournalEditModel.SUMMARY_LIST_MODEL, ICombinedListModel.class);

        // The list containing the detail sale lines
        addField(EjournalEditModel.DETAIL_LIST_MODEL, ICombinedListModel.class);

        // POS transaction
        addField(TRANSACTION, IPosTransaction.class);

        // The transaction notes list
        addField(EjournalEditModel.TRAN_NOTES_LIST_MODEL, ICombinedListModel.class);

        // Individual fields
        addField(EjournalEditModel.TRAN_TRAN_TYPE, String.class, 4);
        addField(EjournalEditModel.TRAN_STORE_ID, Long.class, 4);
        addField(EjournalEditModel.TRAN_RGST_ID, Long.class, 4); // Workstation id
        addField(EjournalEditModel.TRAN_TRAN_ID, Long.class, 4);
        addField(EjournalEditModel.TRAN_BUS_DATE, Date.class, 4);
        addField(EjournalEditModel.TRAN_DATE, Date.class, 4);
        addField(EjournalEditModel.TRAN_BUS_DATE_SEARCH, Date.class);
        addField(EjournalEditModel.TRAN_BEGIN_TIMESTAMP, Date.class, 4);
        addField(EjournalEditModel.TRAN_END_TIMESTAMP, Date.class, 4);
        addField(EjournalEditModel.TRAN_CASHIER_ID, String.class, 4); // Operator
        addField(EjournalEditModel.TRAN_ASSOCIATES, String.class, 4);
        addField(EjournalEditModel.TRAN_CUST_ID, String.class, 4);
        addField(EjournalEditModel.TRAN_CUST_NAME, String.class, 4);
        addField(EjournalEditModel.TRAN_TOTAL, BigDecimal.class, 4);
        addField(EjournalEditModel.TAX_AMOUNT_1, BigDecimal.class, 4);
        addField(EjournalEditModel.TAX_AMOUNT_2, BigDecimal.class, 4);
        addField(EjournalEditModel.TAX_AMOUNT_3, BigDecimal.class, 4);
        addField(EjournalEditModel.TAX_AMOUNT_HEADER, String.class, 4);
        addField(EjournalEditModel.TAX_AMOUNT_LABEL_1, String.class, 4);
        addField(EjournalEditModel.TAX_AMOUNT_LABEL_2, String.class, 4);
        addField(EjournalEditModel.TAX_AMOUNT_LABEL_3, String.class, 4);
        addField(TOTAL_FEES, BigDecimal.class, 4);
        addField(TOTAL_FEES_LABEL, String.class, 4);
        addField(SUBTOTAL, BigDecimal.class, 4);
        addField(SUBTOTAL_LABEL, String.class, 4);
        addField(TOTAL_LABEL, String.class, 4);
        addField(CASH_TOTAL, BigDecimal.class, 4);
        addField(CASH_TOTAL_LABEL, String.class, 4);
        addField(SALE_ITEMS_COUNT, Integer.class, 4);
        addField(SALE_ITEMS_COUNT_LABEL, String.class, 4);
        addField(BALANCE, BigDecimal.class, 4);
        addField(BALANCE_LABEL, String.class, 4);

        // time clock entries
        addField(TRAN_EMP_ID, String.class, 4);
        addField(TRAN_OPERATOR_PARTY, IParty.class, 4);
        addField(TRAN_TIMECLOCK_ENTRY_CODES, String.class, 4);
        addField(TRAN_TIMECLOCK_WORK_CODE, String.class, 4);
        addField(TRAN_TIMECLOCK_WORK_DESC, String.class, 4);

        // void transaction specific
        addField(VOID_TRAN_RGST_ID, Long.class, 4);
        addField(VOID_TRAN_STORE_ID, Long.class, 4);
        addField(VOID_TRAN_TRAN_ID, Long.class, 4);
        addField(VOID_TRAN_BEGIN_TIMESTAMP, Date.class, 4);

        addField(TRAN_NO_SALE_REASON, String.class, 4);

        // This runs only after every field has been added. init() then commits and fills in the
        // search defaults.
        initializeFieldState();
        init();
    }

    /**
     * Instantiates a model with pre-filled search values.
     *
     * @param argSearchCriteria The criteria to search with.
     */
    public EjournalEditModel(ITransactionSearchCriteria argSearchCriteria) {
        this(FF.getTranslatable("_tranSearchTitle"),
            FF.getTranslatable("_tranSearchDescription"));
        // The criteria supply no retail location range, check numbers or fiscal number. On this
        // path the store range is set to this store, as in the no-argument constructor.
        _retailLocationIdEnd = _stationState.getRetailLocationId();
        _retailLocationIdStart = _stationState.getRetailLocationId();
        setRegisterIdStart(argSearchCriteria.getRegisterIdStartAsLong());
        setRegisterIdEnd(argSearchCriteria.getRegisterIdEndAsLong());
        setTranIdStart(argSearchCriteria.getTranIdStartAsLong());
        setTranIdEnd(argSearchCriteria.getTranIdEndAsLong());
        setStartDate(argSearchCriteria.getStartDate());
        setStartTime(argSearchCriteria.getStartTime());
        setEndDate(argSearchCriteria.getEndDate());
        setEndTime(argSearchCriteria.getEndTime());
        setCashierStart(argSearchCriteria.getCashierStart());
        setCashierEnd(argSearchCriteria.getCashierEnd());
        setCustIdOrName(argSearchCriteria.getCustIdOrName());
        setTranType(argSearchCriteria.getTranType());
        setTender(argSearchCriteria.getTender());
        setTranBusinessDateSearch(argSearchCriteria.getTranBusinessDateSearch());
    }

    /**
     * Adds a note to the transaction.
     */
    public void addTransactionNote(String argNote) {
        // Get the selected transaction and add notes
        IPosTransaction trans = getTransaction();

        // create notes object
        ITransactionNotes notes =
            DataFactory.createObject(ITransactionNotes.class);
        // set notes and date
        notes.setNote(argNote);
        // Each note is stamped with the time it was added, not with the transaction's own time.
        Date timestamp = DateUtils.getNewDate();
        notes.setNoteDatetimestamp(timestamp);
        // add notes object to transaction
        trans.addTransactionNotes(notes);
        // Log the notes creation
        _logBuilder.saveLogEntry(notes);
        // Persist the notes
        TransactionHelper.persistObject(notes);
        // Also update list model for notes. Just call the update listitem method
        // with the modified transaction object
        transactionNotesListModel_.updateListItems(trans);
    }

    /**
     * Returns the balance of the transaction.
     *
     * @return BigDecimal value of the balance.
     * @see DisplayTransactionSummaryTotals#getBalance()
     */
    public BigDecimal getBalance() {
        return _ejournalTransactionSummaryTotals.getBalance();
    }

    /**
     * @return String label for the balance.
     * @see DisplayTransactionSummaryTotals#getBalanceLabel()
     */
    public String getBalanceLabel() {
        return _ejournalTransactionSummaryTotals.getBalanceLabel();
    }

    @Override
    public String getCashierEnd() {
        return _cashierEnd;
    }

    @Override
    public String getCashierStart() {
        return _cashierStart;
    }

    @Override
    public String getCheckNumber() {
        return _checkNumber;
    }

    @Override
    public String getCheckSerialNumber() {
        return _checkSerialNumber;
    }

    /**
     * @return the value of custIdOrName
     */
    @Override
    public String getCustIdOrName() {
        return _custIdOrName;
    }

    /**
     * Returns the detail list model.
     *
     * @return Returns the detailListModel.
     */
    public ICombinedListModel<?> getDetailListModel() {
        return detailListModel_;
    }

    /**
     * Returns the end date.
     *
     * @return The endDate.
     */
    @Override
    public Date getEndDate() {
        return _endDate;
    }

    /**
     * Returns the end time.
     *
     * @return The endTime.
     */
    @Override
    public Date getEndTime() {
        return _endTime;
    }

    /**
     * @return The fiscal number; if none is set, it is obtained for the current transaction.
     */
    public String getFiscalNumber() {
        if (_fiscalNumber == null) {
            // Without a fiscal number entered as search criteria, the current transaction's is
            // returned; it is not kept, so it follows the transaction selected.
            return _countryData.getFiscalNumber(getTransaction());
        }

        return _fiscalNumber;
    }

    /**
     * Return manual entry flag.
     *
     * @return The manual entry flag value.
     */
    public boolean getManualEntry() {
        return _manualEntry;
    }

    /**
     * Returns the over limit message.
     *
     * @return The over limit message. Null if not applicable.
     */
    public IFormattable getOverLimitMessage() {
        return _overLimitMessage;
    }

    /**
     * Returns the register id end for the search.
     *
     * @return The register id at which to end searching.
     */
    public Long getRegisterIdEnd() {
        return _registerIdEnd;
    }

    /**
     * @see EjournalEditModel#getRegisterIdEnd()
     */
    @Override
    public Long getRegisterIdEndAsLong() {
        // Returns the same field as getRegisterIdEnd. The matching AsLong setter leaves the field
        // unchanged, so values arrive only through setRegisterIdEnd. The other AsLong pairs for
        // register and transaction ids follow the same rule.
        return _registerIdEnd;
    }

    /**
     * Returns the register id start for the search.
     *
     * @return The register id at which to start searching.
     */
    public Long getRegisterIdStart() {
        return _registerIdStart;
    }

    /**
     * @see EjournalEditModel#getRegisterIdStart()
     */
    @Override
    public Long getRegisterIdStartAsLong() {
        return _registerIdStart;
    }

    /**
     * Returns the retail location id end for the search.
     *
     * @return The retail locaton id
     */
    public Long getRetailLocationIdEnd() {
        return _retailLocationIdEnd;
    }

    /**
     * Returns the retail location ID list for the search.
     *
     * @return The retail locaton ID list
     */
    public List<Long> getRetailLocationIdList() {
        return null;
    }

    /**
     * Returns the retail location id start for the search.
     *
     * @return The retail locaton id
     */
    public Long getRetailLocationIdStart() {
        return _retailLocationIdStart;
    }

    /**
     * @return BigDecimal value of the rounded cash amount due.
     * @see DisplayTransactionSummaryTotals#getRoundedAmountDue()
     */
    public Money getRoundedAmountDue() {
        return _ejournalTransactionSummaryTotals.getRoundedAmountDue();
    }

    /**
     * @return String absolute label for the rounded cash amount due.
     * @see DisplayTransactionSummaryTotals#getRoundedAmountDueLabel()
     */
    public String getRoundedAmountDueLabel() {
        return _ejournalTransactionSummaryTotals.getRoundedAmountDueLabel();
    }

    /**
     * @return BigDecimal value of the absolute count of sale items.
     * @see DisplayTransactionSummaryTotals#getSaleCount()
     */
    public BigDecimal getSaleCount() {
        return _ejournalTransactionSummaryTotals.getSaleCount();
    }

    /**
     * @return String absolute label for the count of sale items.
     * @see DisplayTransactionSummaryTotals#getSaleCountLabel()
     */
    public String getSaleCountLabel() {
        return _ejournalTransactionSummaryTotals.getSaleCountLabel();
    }

    /**
     * Returns the search results array.
     *
     * @return The searchResults.
     */
    public DefaultTransactionSummaryModel[] getSearchResults() {
        return _searchResults;
    }

    /**
     * Returns the start date.
     *
     * @return The startDate.
     */
    @Override
    public Date getStartDate() {
        return _startDate;
    }

    /**
     * Returns the start time.
     *
     * @return The startTime.
     */
    @Override
    public Date getStartTime() {
        return _startTime;
    }

    /**
     * @return BigDecimal value of the subtotal.
     * @see DisplayTransactionSummaryTotals#getSubtotal()
     */
    public BigDecimal getSubtotal() {
        return _ejournalTransactionSummaryTotals.getSubtotal();
    }

    /**
     * @return String label for the calculated subtotal.
     * @see DisplayTransactionSummaryTotals#getSubtotalLabel()
     */
    public String getSubtotalLabel() {
        return _ejournalTransactionSummaryTotals.getSubtotalLabel();
    }

    /**
     * Returns the transaction summary list model.
     */
    public ICombinedListModel<?> getSummaryListModel() {
        return _summaryListModel;
    }

    /**
     * @return Calculated tax amount.
     * @see DisplayTransactionSummaryTotals#getTaxAmount()
     */
    public BigDecimal getTaxAmount() {
        return _ejournalTransactionSummaryTotals.getTaxAmount();
    }

    /**
     * @return BigDecimal value of the calculated tax 1 amount.
     * @see DisplayTransactionSummaryTotals#getTaxAmount()
     */
    public BigDecimal getTaxAmount1() {
        return _ejournalTransactionSummaryTotals.getTaxAmount1();
    }

    /**
     * @return BigDecimal value of the calculated tax 2 amount.
     * @see DisplayTransactionSummaryTotals#getTaxAmount()
     */
    public BigDecimal getTaxAmount2() {
        return _ejournalTransactionSummaryTotals.getTaxAmount2();
    }

    /**
     * @return BigDecimal value of the calculated tax 3 amount.
     * @see DisplayTransactionSummaryTotals#getTaxAmount()
     */
    public BigDecimal getTaxAmount3() {
        return _ejournalTransactionSummaryTotals.getTaxAmount3();
    }

    /**
     * @return String header for the calculated tax amounts.
     * @see DisplayTransactionSummaryTotals#getTaxAmount()
     */
    public String getTaxAmountHeader() {
        return _ejournalTransactionSummaryTotals.getTaxAmountHeader();
    }

    /**
     * @return String label for the calculated tax amount.
     * @see DisplayTransactionSummaryTotals#getTaxAmount()
     */
    public String getTaxAmountLabel() {
        return _ejournalTransactionSummaryTotals.getTaxAmountLabel();
    }

    /**
     * @return String label for the calculated tax 1 amount.
     * @see DisplayTransactionSummaryTotals#getTaxAmountLabel()
     */
    public String getTaxAmountLabel1() {
        return _ejournalTransactionSummaryTotals.getTaxAmountLabel1();
    }

    /**
     * @return String label for the calculated tax 2 amount.
     * @see DisplayTransactionSummaryTotals#getTaxAmountLabel()
     */
    public String getTaxAmountLabel2() {
        return _ejournalTransactionSummaryTotals.getTaxAmountLabel2();
    }

    /**
     * @return String label for the calculated tax 3 amount.
     * @see DisplayTransactionSummaryTotals#getTaxAmountLabel()
     */
    public String getTaxAmountLabel3() {
        return _ejournalTransactionSummaryTotals.getTaxAmountLabel3();
    }

    /**
     * Returns the tender to search for.
     *
     * @return An <code>ITenderSelection</code> that specifies the tender to search for.
     */
    @Override
    public ITenderSelection getTender() {
        return _tender;
    }

    /**
     * Returns a description for the set tender selection. Used in respect to the value wrapper.
     *
     * @return The description for the tender selection.
     */
    public Object getTenderDescription() {
        // The tender is wrapped with the same wrapper the TENDER field uses, so the description
        // matches the drop-down entry.
        return _tenderWrapper.wrapValue(_tender);
    }

    /**
     * Returns the total label.
     *
     * @return The total label.
     */
    public String getTotalAmountLabel() {
        return _ejournalTransactionSummaryTotals.getTotalAmountLabel();
    }

    /**
     * @return BigDecimal value of the calculated fees.
     * @see DisplayTransactionSummaryTotals#getTotalFees()
     */
    public BigDecimal getTotalFees() {
        return _ejournalTransactionSummaryTotals.getTotalFees();
    }

    /**
     * @return String label for the calculated fees.
     * @see DisplayTransactionSummaryTotals#getTotalFeesLabel()
     */
    public String getTotalFeesLabel() {
        return _ejournalTransactionSummaryTotals.getTotalFeesLabel();
    }

    /**
     * Returns the associates for the selected transaction.
     *
     * @return The transaction associates.
     */
    public String getTranAssociates() {
        IPosTransaction t = getTransaction();
        // Commissioned associates are read only from retail transactions. Every other type yields
        // null.
        if (t instanceof IRetailTransaction) {
            return TransactionHelper.getCommissionedAssociatesList(t, false, false, false);
        }
        return null;
    }

    /**
     * Returns the transaction begin timestamp for the selected transaction.
     *
     * @return The transaction begin timestamp.
     */
    public Date getTranBeginDatetimestamp() {
        return getTransaction().getBeginDateTimestamp();
    }

    /**
     * Returns the transaction business date for the selected transaction.
     *
     * @return The transaction business date.
     */
    public Date getTranBusinessDate() {
        return getTransaction().getBusinessDate();
    }

    /**
     * @return The field value of the transaction business date to search.
     */
    @Override
    public Date getTranBusinessDateSearch() {
        return _tranBusinessDateSearch;
    }

    /**
     * Returns the transaction cashier's employee id.
     *
     * @return The cashier's employee id.
     */
    public String getTranCashierId() {
        // A transaction without an operator party yields null here instead of an employee id.
        IParty p = getTransaction().getOperatorParty();
        return p != null ? p.getEmployeeId() : null;
    }

    /**
     * Returns the transaction customer's customer id.
     *
     * @return The customer id.
     */
    public String getTranCustomerId() {
        IPosTransaction t = getTransaction();
        // Only retail transactions are checked for a customer here, while getTranCustomerName also
        // reads engagement transactions.
        if (t instanceof IRetailTransaction) {
            IRetailTransaction rt = (IRetailTransaction) t;
            IParty p = rt.getCustomerParty();
            if (p != null) {
                return p.getCustomerId();
            }
        }
        return null;
    }

    /**
     * Returns the transaction customer's name.
     *
     * @return The customer name.
     */
    public String getTranCustomerName() {
        IPosTransaction t = getTransaction();
        IParty p = null;
        // Both retail and engagement transactions can carry a customer party. The name is
        // formatted with the BASIC_NAME formatter for display, and a transaction without a
        // customer yields null.
        if (t instanceof IRetailTransaction) {
            IRetailTransaction rt = (IRetailTransaction) t;
            p = rt.getCustomerParty();
        } else if (t instanceof IEngagementTransaction) {
            IEngagementTransaction et = (IEngagementTransaction) t;
            p = et.getCustomerParty();
        }
        if (p != null) {
            FormatterFactory formatterFactory = FormatterFactory.getInstance();
            return formatterFactory.getFormatter(FormatterType.BASIC_NAME).format(p,
                OutputContextType.VIEW);
        }
        return null;
    }

    /**
     * Returns the transaction employee id for the selected transaction.
     *
     * @return The transaction employee id.
     */
    public String getTranEmployeeId() {
        return getTransaction().getOperatorParty().getEmployeeId();
    }

    /**
     * Returns the transaction end timestamp for the selected transaction.
     *
     * @return The transaction end timestamp.
     */
    public Date getTranEndDatetimestamp() {
        return getTransaction().getEndDateTimestamp();
    }

    /**
     * Getter.
     *
     * @return the value of tranIdEnd
     */
    public Long getTranIdEnd() {
        return _tranIdEnd;
    }

    /**
     * @see EjournalEditModel#getTranIdEnd()
     */
    @Override
    public Long getTranIdEndAsLong() {
        return _tranIdEnd;
    }

    /**
     * Returns the tranIdStart.
     *
     * @return The tranIdStart.
     */
    public Long getTranIdStart() {
        return _tranIdStart;
    }

    /**
     * @see EjournalEditModel#getTranIdStart()
     */
    @Override
    public Long getTranIdStartAsLong() {
        return _tranIdStart;
    }

    /**
     * Returns the no sale reason specified for the selected transaction.
     *
     * @return The no sale reason, if the transaction is of no sale transaction type, otherwise
     *         null.
     */
    public String getTranNoSaleReasonCodeDescription() {
        // Only instances of the NoSaleTransactionModel class give a reason description. Every
        // other transaction yields null.
        if (getTransaction() instanceof NoSaleTransactionModel) {
            return ((NoSaleTransactionModel) getTransaction()).getReasonCodeObject().getDescription();
        }
        return null;
    }

    /**
     * Returns the operator object for the selected transaction.
     *
     * @return The operator object.
     */
    public IParty getTranOperatorParty() {
        return getTransaction().getOperatorParty();
    }

    /**
     * Returns the retail location id for the selected transaction.
     *
     * @return The transaction retail location id.
     */
    public long getTranRetailLocationId() {
        return getTransaction().getRetailLocationId();
    }

    /**
     * Returns the transaction object for the selected transaction. If no transaction is cached, it
     * is loaded for the selection in the transaction summary list model and cached.
     *
     * @return The transaction object.
     */
    public IPosTransaction getTransaction() {
        return getTransaction(null);
    }

    /**
     * Obtains the transaction object for the selected transaction.
     *
     * @param argAction The action that may contain a transaction summary model.
     * @return The transaction object. If the action data is of
     *         {@code dtv.xst.query.results.DefaultTransactionSummaryModel} type, the transaction
     *         for that summary is returned.
     */
    public IPosTransaction getTransaction(IXstDataAction argAction) {

        // An action whose data is a summary takes precedence over both the cache and the list
        // selection. It goes through updateCurrentTransaction so the detail list, notes list and
        // totals follow the same transaction.
        if (argAction != null && argAction.getData() instanceof DefaultTransactionSummaryModel) {
            DefaultTransactionSummaryModel model =
                (DefaultTransactionSummaryModel) argAction.getData();
            return this.updateCurrentTransaction(model);
        }

        // Once a transaction is cached, the summary list selection is not consulted again. Only an
        // action carrying a summary, setTransaction, or updateCurrentTransaction with a different
        // id replaces it. With nothing cached and nothing selected this returns null, and every
        // getter below that dereferences getTransaction() requires a selected transaction.
        if (transaction_ == null) {
            List<?> selections = _summaryListModel.getSelectedElements();
            if (selections != null && !selections.isEmpty()) {
                // Only the first selected element is used. An element that is not a
                // DefaultTransactionSummaryModel is ignored, and the method falls through to
                // return the still-null cache.
                Object sel = selections.get(0);
                if (sel instanceof DefaultTransactionSummaryModel) {
                    DefaultTransactionSummaryModel model = (DefaultTransactionSummaryModel) sel;
                    return this.updateCurrentTransaction(model);
                }
            }
        }
        return this.transaction_;
    }

    /**
     * Returns the transaction date for the selected transaction.
     *
     * @return The transaction date.
     */
    public Date getTransactionDate() {
        return getTransaction().getTransactionDate();
    }

    /**
     * Returns the transaction notes list model.
     *
     * @return Returns the transactionNotesListModel.
     */
    public ICombinedListModel<?> getTransactionNotesListModel() {
        return transactionNotesListModel_;
    }

    /**
     * Returns the timeclock short codes for the selected transaction.
     *
     * @return The timeclock short codes.
     */
    public String getTranTimeclockEntryCodes() {
        // Non-timeclock transactions yield null here and in the two work code getters below.
        if (getTransaction() instanceof ITimeclockTransaction) {
            return ((ITimeclockTransaction) getTransaction()).getTimeclockEntryCodes();
        }
        return null;
    }

    /**
     * Returns the timeclock work code for the selected transaction.
     *
     * @return The timeclock work code id.
     */
    public String getTranTimeclockWorkCode() {
        if (getTransaction() instanceof ITimeclockTransaction) {
            return ((ITimeclockTransaction) getTransaction()).getWorkCode().getCode();
        }
        return null;
    }

    /**
     * Returns the timeclock work code description for the selected transaction.
     *
     * @return The timeclock work code description.
     */
    public String getTranTimeclockWorkDescription() {
        if (getTransaction() instanceof ITimeclockTransaction) {
            return ((ITimeclockTransaction) getTransaction()).getWorkCode().getDescription();
        }
        return null;
    }

    /**
     * Returns the transaction total for the selected transaction.
     *
     * @return The transaction total.
     */
    public BigDecimal getTranTotal() {
        return getTransaction().getTotal();
    }

    /**
     * Returns the transaction sequence for the selected transaction.
     *
     * @return The transaction sequence.
     */
    public long getTranTransactionSequence() {
        return getTransaction().getTransactionSequence();
    }

    /**
     * Returns the transaction type for the selected transaction.
     *
     * @return The transaction type.
     */
    public String getTranTranType() {
        IPosTransaction tran = getTransaction();
        // Tender control and session control transactions name their type through their own
        // type-code enums. Every other transaction goes through TransactionType, where an unknown
        // code yields null. All non-null results are uppercased.
        if (tran instanceof ITenderControlTransaction) {
            String typeCode = ((ITenderControlTransaction) tran).getTypeCode();
            return TenderControlTransTypeCode.forName(typeCode).toString(
                OutputContextType.VIEW).toUpperCase();
        } else if (tran instanceof ISessionControlTransaction) {
            String typeCode = ((ISessionControlTransaction) tran).getTypeCode();
            return SessionControlTransTypeCode.forName(typeCode).toString(OutputContextType.VIEW).toUpperCase();
        } else {
            TransactionType<?> type = TransactionType.forName(tran.getTransactionTypeCode());
            return type != null ? type.getDescription().toUpperCase() : null;
        }
    }

    /**
     * Returns the transaction type to search for.
     *
     * @return An <code>TransactionType</code> that specifies the transaction type to search for.
     */
    @Override
    public ITransactionType<IPosTransaction> getTranType() {
        return _tranType;
    }

    /**
     * Returns a description for the set sale trantype. Used in respect to the value wrapper.
     *
     * @return The description for the transaction type.
     */
    public Object getTranTypeDescription() {
        if (_tranType != null && _tranType instanceof ICodeInterface) {
            return ((ICodeInterface) _tranType).getDescription();
        }
        return null;
    }

    /**
     * Returns the transaction workstation id for the selected transaction.
     *
     * @return The transaction workstation id.
     */
    public long getTranWorkstationId() {
        return getTransaction().getWorkstationId();
    }

    /**
     * Getter for void transaction specific field.
     *
     * @return The voidTranBeginDatetimestamp field.
     */
    public Date getVoidTranBeginDatetimestamp() {
        // Returns null for anything that is not a post-void transaction. Otherwise the timestamp
        // is read from the voided transaction itself.
        if (getTransaction() instanceof IPostVoidTransaction) {
            return ((IPostVoidTransaction) getTransaction()).getVoidedTransaction().getBeginDateTimestamp();
        }
        return null;
    }

    /**
     * Getter for void transaction specific field.
     *
     * @return The voidTranRetailLocationId field.
     */
    public long getVoidTranRetailLocationId() {
        // A transaction that is not a post-void yields 0, because the primitive long return cannot
        // be null. The sequence and workstation getters below follow the same rule.
        if (getTransaction() instanceof IPostVoidTransaction) {
            return ((IPostVoidTransaction) getTransaction()).getVoidedRetailStoreId();
        }
        return 0;
    }

    /**
     * Getter for void transaction specific field.
     *
     * @return The voidTranTransactionSequence field.
     */
    public long getVoidTranTransactionSequence() {
        if (getTransaction() instanceof IPostVoidTransaction) {
            return ((IPostVoidTransaction) getTransaction()).getVoidedTransactionId();
        }
        return 0;
    }

    /**
     * Getter for void transaction specific field.
     *
     * @return The voidTranWorkstationId field.
     */
    public long getVoidTranWorkstationId() {
        if (getTransaction() instanceof IPostVoidTransaction) {
            return ((IPostVoidTransaction) getTransaction()).getVoidedWorkstationId();
        }
        return 0;
    }

    /**
     * Initializes the object.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public void init() {
        // Pending changes are committed before the search fields are overwritten with defaults.
        commitChanges();
        // The defaults are the whole of the current transaction date, from start of day to end of
        // day, on this workstation only, with every transaction type and tender.
        Date todaysDate = _transDateProvider.getDate();
        _startDate = todaysDate;
        _startTime = DateUtils.getStartOfDay();
        _endDate = todaysDate;
        _endTime = DateUtils.getEndOfDay();

        // The register range starts as this workstation alone. A null bound passed through the
        // setters leaves that side of the range open.
        _registerIdStart = (long) _stationState.getWorkstationId();
        _registerIdEnd = (long) _stationState.getWorkstationId();
        // Check number, check serial number, the manual entry flag and the retail location range
        // are not reset here. They keep their previous values.
        _tranIdStart = null;
        _tranIdEnd = null;
        _cashierStart = null;
        _cashierEnd = null;
        _custIdOrName = null;
        _fiscalNumber = null;
        // ALL_TRAN_TYPES and ALL_TENDERS are the same entries that the field builders place at the
        // top of the drop-down lists.
        _tranType = (ITransactionType) ALL_TRAN_TYPES;
        _tender = ALL_TENDERS;
        _tranBusinessDateSearch = null;
    }

    /**
     * Sets the cashier end.
     *
     * @param argCashierId The cashierEnd to set.
     */
    public void setCashierEnd(String argCashierId) {
        _cashierEnd = argCashierId;
    }

    /**
     * Sets the cashier start.
     *
     * @param argCashierId The cashierStart to set.
     */
    public void setCashierStart(String argCashierId) {
        _cashierStart = argCashierId;
    }

    /**
     * Sets the check number for search.
     *
     * @param argCheckNumber The check number for searching.
     */
    @Override
    public void setCheckNumber(String argCheckNumber) {
        _checkNumber = argCheckNumber;
    }

    /**
     * Sets check serial number for search criteria.
     *
     * @param argCheckSerialNumber The check serial number for seaching.
     */
    @Override
    public void setCheckSerialNumber(String argCheckSerialNumber) {
        _checkSerialNumber = argCheckSerialNumber;
    }

    /**
     * Setter.
     *
     * @param argCustIdOrName the set value of custIdOrName
     */
    public void setCustIdOrName(String argCustIdOrName) {
        _custIdOrName = argCustIdOrName;
    }

    /**
     * Sets the detail list model.
     *
     * @param argModel The detailListModel.
     */
    public void setDetailListModel(ICombinedListModel<?> argModel) {
        // No-op
    }

    /**
     * Sets the field value for the end date.
     *
     * @param argDate The date object to which we set.
     */
    public void setEndDate(Date argDate) {
        // Only the calendar day is kept here. The time of day is held separately in _endTime, and
        // a null argument stays null.
        _endDate = argDate != null ? DateUtils.clearTime(argDate) : null;
    }

    /**
     * Sets the field value for the end time.
     *
     * @param argTime The date object to which we set.
     */
    public void setEndTime(Date argTime) {
        // The end time loses its date part and is then moved to the end of its second, while the
        // start time only loses its date. An end time of 17:45:30 therefore still covers
        // transactions stamped later within 17:45:30.
        _endTime = argTime != null ? DateUtils.makeEndOfSecond(DateUtils.clearDate(argTime)) : null;
    }

    /**
     * Setter.
     *
     * @param argFiscalNumber Fiscal id number to search for or a blank string if searching for any
     *            fiscal id.
     */
    public void setFiscalNumber(String argFiscalNumber) {
        _fiscalNumber = argFiscalNumber;
    }

    /**
     * Sets manual entry flag.
     *
     * @param argManualEntry The manual entry flag value.
     */
    public void setManualEntry(boolean argManualEntry) {
        _manualEntry = argManualEntry;
    }

    /**
     * Sets over limit message.
     *
     * @param argMessage The message to display if the search returns more records than the query
     *            limit, or null.
     */
    public void setOverLimitMessage(IFormattable argMessage) {
        _overLimitMessage = argMessage;
    }

    /**
     * Sets the field value for the register id to end the search with.
     *
     * @param argRegisterId The id of the register. May be null for no upper limit on the search.
     */
    public void setRegisterIdEnd(Long argRegisterId) {
        _registerIdEnd = argRegisterId;
    }

    /**
     * @see EjournalEditModel#setRegisterIdEnd(Long)
     */
    public void setRegisterIdEndAsLong(Long argValue) {
        // Do nothing
    }

    /**
     * Sets the field value for the register id to start the search with.
     *
     * @param argRegisterId The id of the register. May be null for no lower limit on the search.
     */
    public void setRegisterIdStart(Long argRegisterId) {
        _registerIdStart = argRegisterId;
    }

    /**
     * @see EjournalEditModel#setRegisterIdStart(Long)
     */
    public void setRegisterIdStartAsLong(Long argValue) {
        // Do nothing
    }

    /**
     * Sets the field value for the retail location id to end at for range searches.
     *
     * @param argRetailLocationId The retail location id to use.
     */
    public void setRetailLocationIdEnd(Long argRetailLocationId) {
        // The store range is held in primitive long fields, so passing null to this setter throws
        // NullPointerException when the argument is unboxed.
        _retailLocationIdEnd = argRetailLocationId;
    }

    /**
     * Sets the field value for the retail location id list for searches.
     *
     * @param argList The list of retail location ids to search with.
     */
    public void setRetailLocationIdList(List<Long> argList) {
        // Do nothing.
    }

    /**
     * Sets the field value for the retail location id to start at for range searches.
     *
     * @param argRetailLocationId The retail location id to use.
     */
    public void setRetailLocationIdStart(Long argRetailLocationId) {
        // As with setRetailLocationIdEnd, a null argument throws NullPointerException on unboxing
        // into the primitive field.
        _retailLocationIdStart = argRetailLocationId;
    }

    /**
     * Set the transaction search result array.
     *
     * @param argTranSummaries The result array.
     */
    @Override
    public void setSearchResults(DefaultTransactionSummaryModel[] argTranSummaries) {
        _searchResults = argTranSummaries;
        // A null result clears the list but leaves the cached transaction_ as it was.
        if (argTranSummaries == null) {
            _summaryListModel.clearModel();
        } else {
            // Arrays.asList wraps the result array without copying it. The first row is selected
            // so that getTransaction has a summary to load from.
            _summaryListModel.getModel().setElements(Arrays.asList(argTranSummaries));
            _summaryListModel.getSelectionModel().selectFirst();
        }
    }

    /**
     * Sets the field value for the start date.
     *
     * @param argDate The date object to which we set.
     */
    public void setStartDate(Date argDate) {
        // This mirrors setEndDate: the time of day is cleared and held separately in _startTime.
        _startDate = argDate != null ? DateUtils.clearTime(argDate) : null;
    }

    /**
     * Sets the field value for the start time.
     *
     * @param argTime The date object to which we set.
     */
    public void setStartTime(Date argTime) {
        // Only the date part is cleared. Unlike setEndTime the value is not widened, so the lower
        // bound sits exactly at the given time of day.
        _startTime = argTime != null ? DateUtils.clearDate(argTime) : null;
    }

    /**
     * Sets the transaction summary list model. The method is a no-op.
     *
     * @param argModel The summaryListModel.
     */
    public void setSummaryListModel(ICombinedListModel<?> argModel) {
        // No-op
    }

    /**
     * Sets the tender to search for.
     *
     * @param argTender An <code>ITenderSelection</code> that specifies the tender to search for.
     */
    public void setTender(ITenderSelection argTender) {
        _tender = argTender;
    }

    /**
     * Setter. Sets to field value of a transaction business date to search.
     *
     * @param argTranBusinessDateSearch The transaction business date to search for.
     */
    public void setTranBusinessDateSearch(Date argTranBusinessDateSearch) {
        _tranBusinessDateSearch = argTranBusinessDateSearch;
    }

    /**
     * Setter.
     *
     * @param argTranId the value to set tranIdEnd with
     */
    public void setTranIdEnd(Long argTranId) {
        _tranIdEnd = argTranId;
    }

    /**
     * @see EjournalEditModel#setTranIdEnd(Long)
     */
    public void setTranIdEndAsLong(Long argValue) {
        // Do nothing
    }

    /**
     * Sets the tranIdStart.
     *
     * @param argTranId The tranIdStart.
     */
    public void setTranIdStart(Long argTranId) {
        _tranIdStart = argTranId;
    }

    /**
     * @see EjournalEditModel#setTranIdStart(Long)
     */
    public void setTranIdStartAsLong(Long argValue) {
        // Do nothing
    }

    /**
     * Set the selected transaction object. The transaction object is refreshed at once and cached
     * for future reference.
     *
     * @param argTransaction The transaction to select.
     */
    @Override
    public void setTransaction(IPosTransaction argTransaction) {
        // Unlike updateCurrentTransaction, this replaces the cache without comparing ids and hands
        // the transaction to the totals whatever its type. The detail and notes lists are rebuilt
        // from the new value in the same call.
        transaction_ = argTransaction;
        detailListModel_.updateListItems(transaction_);
        transactionNotesListModel_.updateListItems(transaction_);
        _ejournalTransactionSummaryTotals.setTransaction(transaction_);
    }

    /**
     * Sets the transaction notes list model. The method is a no-op.
     *
     * @param argModel The transactionNotesListModel.
     */
    public void setTransactionNotesListModel(ICombinedListModel<?> argModel) {
        // No-op
    }

    /**
     * Sets the transaction type to search for.
     *
     * @param argTranType A <code>TransactionType</code> that specified the transaction type to
     *            search for.
     */
    public void setTranType(ITransactionType<IPosTransaction> argTranType) {
        this._tranType = argTranType;
    }

    /**
     * Shortcut to update the currently selected note.
     *
     * @param argNoteData The note data
     * @see EjournalTransactionNotesListModel#updateSelectedNote(String)
     */
    public void updateTransactionNote(String argNoteData) {
        // Acts on whichever note is currently selected in the notes list.
        transactionNotesListModel_.updateSelectedNote(argNoteData);
    }

    /**
     * Generates and sets the tenders field for the search.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    protected void addTendersField() {
        // Only the tenders returned for this workstation are offered in the drop-down.
        List<ITenderSelection> possibleTenders = new ArrayList<>();
        possibleTenders.addAll(_tenderHelper.wrapToTenderSelectionList(_tenderHelper.getAllTenders(
            Long.valueOf(_stationState.getWorkstationId()))));
        // Tenders are sorted by their description rendered in the VIEW context. String.compareTo
        // is case-sensitive, so "Zeta" sorts before "alpha" because uppercase letters have lower
        // code values.
        Collections.sort(possibleTenders, new Comparator<ITenderSelection>() {

            @Override
            public int compare(ITenderSelection argTndSel1, ITenderSelection argTndSel2) {
                String argTender1 =
                    FF.getSimpleFormattable(argTndSel1.getDescription()).toString(CONTEXT);
                String argTender2 =
                    FF.getSimpleFormattable(argTndSel2.getDescription()).toString(CONTEXT);
                return argTender1.compareTo(argTender2);
            }
        });
        // The all-tenders entry is inserted after sorting, so it is always first whatever its
        // description would sort as.
        possibleTenders.add(0, ALL_TENDERS);
        IEditModelField<ITenderSelection> field =
            EditModelField.makeFieldDef(this, TENDER, ITenderSelection.class, 2, (IFieldDependencyConfig) null, ICardinality.OPTIONAL, possibleTenders, (IListFieldElementDescr) null, _tenderWrapper, (SecuredObjectID) null);
        addField(field);
    }

    /**
     * Generates and sets the transaction type field for the search.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    protected void addTransactionTypesField() {
        List<ITransactionType<?>> possibleTranTypes = new ArrayList<>();
        possibleTranTypes.addAll(Arrays.asList(TransactionType.getInstances()));

        // Transaction types are sorted by toString(), with the same case-sensitive ordering as the
        // tender list. The all-types entry is added only after sorting, so it stays on top.
        Collections.sort(possibleTranTypes, new Comparator<ITransactionType>() {

            @Override
            public int compare(ITransactionType argTranType1, ITransactionType argTranType2) {
                return argTranType1.toString().compareTo(argTranType2.toString());
            }
        });
        // Add the entry for all transaction types to the top of the list.
        possibleTranTypes.add(0, ALL_TRAN_TYPES);
        IEditModelField<ITransactionType> field =
            EditModelField.makeFieldDef(this, TRAN_TYPE, ITransactionType.class, 2, (IFieldDependencyConfig) null, ICardinality.OPTIONAL, possibleTranTypes, (IListFieldElementDescr) null, _tranTypeWrapper, (SecuredObjectID) null);
        addField(field);
    }

    /**
     * Update the inner transaction object correspondant to the transaction summary.
     *
     * @param argTransactionSummaryModel The DefaultTransactionSummaryModel object.
     * @return The selected IPosTransaction object.
     */
    protected IPosTransaction updateCurrentTransaction(DefaultTransactionSummaryModel argTransactionSummaryModel) {

        PosTransactionId id = argTransactionSummaryModel.getTransactionId();
        // Cache the transaction for future reference.
        if (transaction_ != null) {
            // The transaction is reloaded only when the summary names a different transaction than
            // the cached one. Picking the same summary again keeps the cached object and skips the
            // fetch and both list refreshes.
            if (!id.equals(transaction_.getObjectId())) {
                transaction_ = _transactionSearchHelper.getTransaction(argTransactionSummaryModel);
                detailListModel_.updateListItems(transaction_);
                transactionNotesListModel_.updateListItems(transaction_);
                // The totals are handed only retail transactions here, while setTransaction passes
                // every transaction to them. For any other type the totals keep the transaction
                // they held before.
                if (transaction_ instanceof IRetailTransaction) {
                    _ejournalTransactionSummaryTotals.setTransaction(transaction_);
                }

            }
        } else {
            // On the first load nothing is cached, so there is no id to compare. The fetch and
            // refresh steps match the reload branch above, including the retail-only totals
            // update.
            transaction_ = _transactionSearchHelper.getTransaction(argTransactionSummaryModel);
            detailListModel_.updateListItems(transaction_);
            transactionNotesListModel_.updateListItems(transaction_);
            if (transaction_ instanceof IRetailTransaction) {
                _ejournalTransactionSummaryTotals.setTransaction(transaction_);
            }

        }
        return transaction_;
    }

    /**
     * Get the current user ID.
     *
     * @return Current user Id.
     */
    String getCurrentUserId() {
        return _stationState.getSystemUser().getOperatorParty().getEmployeeId();
    }

    /**
     * This class is the list model for the selected transaction search result summaries.
     */
    private class TransactionSummaryListModel extends DefaultListInputModel {

        /**
         * Constructor
         */
        public TransactionSummaryListModel() {
            // getTransaction reads only the first selected element of this list.
            getSelectionModel().setSelectionMode(0);
        }

    }
}
