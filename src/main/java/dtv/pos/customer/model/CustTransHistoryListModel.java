package dtv.pos.customer.model;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ViewElementType;
import dtv.pos.customer.CustomerHelper;
import dtv.pos.customer.CustomerMaintenanceModel;
import dtv.pos.framework.ui.listview.config.IViewElementFactory;
import dtv.pos.iframework.IModeController;
import dtv.ui.ComponentPropertySet;
import dtv.ui.IRenderer;
import dtv.ui.layout.ViewCellData;
import dtv.ui.model.IGroupingListModel;
import dtv.ui.swing.DtvPanel;
import dtv.ui.swing.IListCell;
import dtv.ui.swing.lists.grouping.Group;
import dtv.ui.swing.lists.grouping.IGroupItem;
import dtv.ui.swing.lists.grouping.ListHeader;
import dtv.util.DateRange;
import dtv.util.DateUtils;
import dtv.util.StringUtils;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.crm.IPartyIdCrossReference;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.query.results.CustomerTransHistoryResult;
import dtv.xst.query.results.NonPhysicalItemResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * List model of a party's transaction history, grouped by transaction.
 */
public class CustTransHistoryListModel implements IGroupingListModel<ListHeader, Group<?, ?>> {
    private static final Logger logger_ =
            LogManager.getLogger(CustTransHistoryListModel.class);

    protected static final IQueryKey<NonPhysicalItemResult> NON_PHYSICAL_ITEM =
            new QueryKey<>("NON_PHYSICAL_ITEMS", NonPhysicalItemResult.class);

    protected static final IQueryKey<CustomerTransHistoryResult> CUSTOMER_TRANS_HISTORY =
            new QueryKey<>("CUSTOMER_TRANS_HISTORY", CustomerTransHistoryResult.class);

    @Inject
    private FormattableFactory _ff;

    @Inject
    private Provider<IModeController> _modeProvider;

    @Inject
    private IViewElementFactory _viewElementFactory;

    @Inject
    private CustomerHelper _customerHelper;

    /** The parent model for this component */
    private final WeakReference<CustomerMaintenanceModel> parentRef_;
    /** The party for which the transaction history is displayed */
    private final IParty party_;
    private List<CustomerTransHistoryResult> resultList_;

    private IGroupItem selectedItem_;
    private String groupHeaderRenderer_;
    private String groupItemRenderer_;
    private String listHeaderRenderer_;
    private ArrayList<Group<?, ?>> groups_;

    private boolean queryRan_;

    // list of handlers that need to be notified when the selected
    // item changes.
    private List<SelectedItemCallbackHandler> _selectedItemCallbackHandlers =
            new ArrayList<SelectedItemCallbackHandler>();

    private List<CustomerTransHistoryResult> _lifeTimeResultList;

    private List<CustomerTransHistoryResult> _rollingResultList;

    /**
     * Injects dependencies and loads the party's lifetime history right away, so the rolling list
     * and the lifetime table can be derived from it without another query.
     */
    public CustTransHistoryListModel(CustomerMaintenanceModel argParentModel, IParty argParty, boolean argIsNew) {
        // Must run before populateLifeTimeHistoryResults, which uses the injected _customerHelper.
        InjectionHammer.forceAtInjectProcessing(this);

        party_ = argParty;
        parentRef_ = new WeakReference<>(argParentModel);

        populateLifeTimeHistoryResults();
    }

    public void addSelectedItemCallback(SelectedItemCallbackHandler argHandler) {
        _selectedItemCallbackHandlers.add(argHandler);
    }

    public String getGroupHeaderRenderer() {
        return groupHeaderRenderer_;
    }

    public String getGroupItemRenderer() {
        return groupItemRenderer_;
    }

    /**
     * Groups are built once and cached. Later changes to the result list are not regrouped by this
     * getter.
     */
    public ArrayList<Group<?, ?>> getGroups() {
        if (groups_ == null) {
            groups_ = createGroups();
        }
        return groups_;
    }

    @Override
    public ListHeader getHeader() {
        // Builds a new, disabled header on each call. HistoryHeader reads listHeaderRenderer_ when
        // it is constructed, so the renderer setter has to be called before this.
        HistoryHeader header = new HistoryHeader();
        header.setEnabled(false);
        return header;
    }

    public List<CustomerTransHistoryResult> getLifeTimeResultList() {
        return this._lifeTimeResultList;
    }

    public long getPartyId() {
        return party_.getPartyId();
    }

    /**
     * queryRan_ stops a null result, as for a new party, from triggering retrieveData on every
     * call. A null result is reported as a fresh empty list, so changes a caller makes to it are
     * not kept.
     */
    public List<CustomerTransHistoryResult> getResultList() {
        if ((resultList_ == null) && !queryRan_) {
            queryRan_ = true;
            resultList_ = retrieveData();
        }

        return resultList_ == null ? new ArrayList<CustomerTransHistoryResult>() : resultList_;
    }

    /**
     * Filter the lifetime results for the rolling period.
     *
     * @return the lifetime results dated within the configured history age limit
     */
    public List<CustomerTransHistoryResult> getRollingResultList() {
        // Computed once from the lifetime list, which therefore has to be loaded first. With a
        // limit of 30 and business day D, the range runs from the start of D-30 to the end of D.
        if (this._rollingResultList == null) {
            Calendar currentBusinessDate = Calendar.getInstance();
            currentBusinessDate.setTime(DateUtils.clearTime(DateUtils.getNewDate()));
            currentBusinessDate.add(Calendar.DATE, -1 * ConfigurationMgr.customerHistoryAgeLimitDays());
            Date startDate = DateUtils.startOfDay(currentBusinessDate.getTime());
            Date endDate = DateUtils.getEndOfDay(DateUtils.clearTime(DateUtils.getNewDate()));
            DateRange range = new DateRange(startDate, endDate);

            this._rollingResultList = this._lifeTimeResultList.stream()
                    .filter(res -> DateUtils.isBetween(res.getTransactionDate(), range)).collect(Collectors.toList());
        }
        return this._rollingResultList;
    }

    @Override
    public IGroupItem getSelectedItem() {
        return selectedItem_;
    }

    public void setGroupHeaderRenderer(String argRenderer) {
        groupHeaderRenderer_ = argRenderer;
    }

    public void setGroupItemRenderer(String argRenderer) {
        groupItemRenderer_ = argRenderer;
    }

    public void setListHeaderRenderer(String argRenderer) {
        listHeaderRenderer_ = argRenderer;
    }

    /**
     * Each handler gets the item cast to HistoryGroup.Item, so any other IGroupItem type throws
     * ClassCastException. Null is passed through as null.
     */
    public void setSelectedItem(IGroupItem argItem) {
        selectedItem_ = argItem;
        for (SelectedItemCallbackHandler handler : _selectedItemCallbackHandlers) {
            handler.itemSelected((HistoryGroup.Item) argItem);
        }
    }

    /**
     * Adds each of the party's alternate party info entries to the input map.
     * Typically this is used to populate query parameters.
     * @param argParams the list of parameters to update
     */
    protected void addAlternatePartyIds(Map<String, Object> argParams) {
        // The owner is used as the parameter key, so a later entry with the same owner replaces an
        // earlier one. Entries with an empty owner or id are skipped.
        if ((argParams == null) || (party_ == null)) { return; }

        List<IPartyIdCrossReference> altIds = party_.getAlternatePartyIds();
        if (altIds != null) {
            for (IPartyIdCrossReference altId : altIds) {
                String owner = altId.getAlternateIdOwner();
                String id = altId.getAlternateId();
                if (!StringUtils.isEmpty(owner) && !StringUtils.isEmpty(id)) {
                    argParams.put(owner, id);
                }
            }
        }
    }

    /**
     * Groups the transaction data contained inside {@link #resultList_} into distinct {@link HistoryGroup}s based on
     * POSTransactionId's inside {@link CustomerTransHistoryResult}
     *
     * @return a {@link List} of all of the {@link HistoryGroup}s that were derived.
     */
    protected ArrayList<Group<?, ?>> createGroups() {
        List<CustomerTransHistoryResult> data = null;

        if (resultList_ == null) {
            resultList_ = retrieveData();
        }
        data = resultList_;

        // retrieveData gives null for a new party, which yields no groups.
        if (data == null) {
            return new ArrayList<Group<?, ?>>();
        }

        // Insertion order keeps the groups in the order each transaction first appears in the
        // query result.
        Map<PosTransactionId, HistoryGroup> groups = new LinkedHashMap<>();

        for (CustomerTransHistoryResult datum : data) {
            // Organization and workstation are fixed, so only business date, retail location and
            // sequence tell groups apart. Grouping depends on PosTransactionId equality.
            PosTransactionId mapId = new PosTransactionId();
            mapId.setOrganizationId(1000L);
            mapId.setWorkstationId(1l);

            mapId.setBusinessDate(datum.getTransactionDate());
            mapId.setRetailLocationId(Long.valueOf(datum.getRetailLocationId()));
            mapId.setTransactionSequence(datum.getTransSeq());

            // The first row of a transaction supplies the group header. Every row, including that
            // one, is then added as an item.
            if (groups.get(mapId) == null) {
                HistoryGroup g = new HistoryGroup(datum, getGroupHeaderRenderer());
                groups.put(mapId, g);
            }

            HistoryGroup g = groups.get(mapId);
            g.addHistoryItem(datum, getGroupItemRenderer());
        }

        // Regrouping clears the selection, which notifies every handler with null.
        setSelectedItem(null);

        return new ArrayList<Group<?, ?>>(groups.values());
    }

    /**
     * Gets this component's parent model.
     * @return the model
     */
    protected CustomerMaintenanceModel getParent() {
        // Returns null once the weakly held parent has been collected. Callers must allow for
        // that.
        return parentRef_ != null ? parentRef_.get() : null;
    }

    /**
     * Queries the DB for this party's lifetime transactions, unless they are already loaded.
     */
    protected void populateLifeTimeHistoryResults() {
        // load the lifetime history into memory

        if (_lifeTimeResultList == null) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("argPartyId", getPartyId());
            if (party_.getCustomerId() != null) {
                params.put("argCustomerId", party_.getCustomerId());
            }
            // don't include voided transactions
            params.put("argTranVoidFlag", false);
            params.put("argVoidFlag", false);
            // Far-past to far-future start and end dates leave the date unrestricted, which is
            // what makes this the lifetime history.
            params.put("argStartDate",  DateUtils.startOfDay(DateUtils.getFarPastDate()));
            params.put("argEndDate",  DateUtils.getEndOfDay(DateUtils.getFarFutureDate()));
            // Add any alternate party IDs...
            addAlternatePartyIds(params);
            // Runs after the keys above, so anything the helper puts under the same keys replaces
            // them.
            _customerHelper.populateCustHistoryQueryParams(params);

            // Set before the query so that a not-found or failed query leaves an empty list, not
            // null, for getRollingResultList to stream.
            _lifeTimeResultList = new ArrayList<CustomerTransHistoryResult>();
            try {
                _lifeTimeResultList =
                        DataFactory.getObjectByQuery(CUSTOMER_TRANS_HISTORY, params);
            } catch (ObjectNotFoundException ex) {
                // A party without history is an expected case, so this is logged only at debug
                // level.
                logger_.debug("no customer history found", ex);
            } catch (Exception ex) {
                logger_.error("error loading customer history", ex);
            }
        }
    }

    /**
     * Executes a query to get the data for this model.
     */
    @SuppressWarnings("unchecked")
    protected void queryResult() {
        // On any exception the result list keeps its previous value.
        try {
            List<CustomerTransHistoryResult> history = retrieveData();
            setResultList(history);
        } catch (ObjectNotFoundException ex) {
            logger_.debug("no customer history found", ex);
        } catch (Exception ex) {
            logger_.error("error loading customer history", ex);
        }
    }


    /**
     * Retrieves the model data. Unless overridden, this will return this party's transaction history for the
     * rolling period.
     * @return the model data. May return null or an empty list
     */
    protected List<CustomerTransHistoryResult> retrieveData() {
        // A new party has no stored history, and null signals that to callers.
        if (!party_.isNew()) {
            List<CustomerTransHistoryResult> transactionHistory = getRollingResultList();
            setResultList(transactionHistory);
            return transactionHistory;
        }
        return null;
    }

    /**
     * Sets the last purchase date associated with the parent model.
     * @param list the newly retrieved transaction list
     */
    @SuppressWarnings("unchecked")
    protected void setResultList(List<CustomerTransHistoryResult> list) {
        // The first element is taken as the last purchase, so the query's order decides the date.
        // A null or empty list leaves the parent's value unchanged.
        resultList_ = list;

        if ((list != null) && !list.isEmpty()) {
            CustomerTransHistoryResult result = list.get(0);

            CustomerMaintenanceModel parent = getParent();
            if (parent != null) {
                parent.setValue("lastPurchaseDate", result.getTransactionDate());
            }
        }
    }

    /**
     * Header displayed above the party history containing a banner with the history title.
     */
    public class HistoryHeader extends ListHeader {


        /** Compiler generated sUID. */
        private static final long serialVersionUID = 1L;
        /** Key=background value=renderable */
        private final Map<String, Object> bannerData_ = new HashMap<>();
        private final IListCell _header;

        /**
         * Constructor initializes banner data
         */
        public HistoryHeader() {
            // An inner class using the outer model's injected fields, so the outer instance must
            // already be injected. The background comes from the current mode context's header
            // panel.
            ComponentPropertySet properties = _modeProvider.get().getContextManager().getCurrentContext().
                    getPropertySet(DtvPanel.CONTEXT_HEADER_PANEL_ID);
            IRenderer renderer = IRenderer.getRendererForProperty(properties, "background");

            bannerData_.put("background", renderer);
            // The title is parameterized with the configured history age limit in days.
            bannerData_.put("BannerText", _ff.getParameterizedFormattable("_custMaintHistoryTitle",
                    new IFormattable[] {_ff.getSimpleFormattable(ConfigurationMgr.customerHistoryAgeLimitDays() + "")})
                    .toString(OutputContextType.VIEW));
            // The renderer name must match a ViewElementType constant, or valueOf throws
            // IllegalArgumentException. CUSTOMER_HISTORY_HEADER is used when none has been set.
            _header = (IListCell) _viewElementFactory.getHeader(
                ViewElementType.valueOf(listHeaderRenderer_ != null ? listHeaderRenderer_ : "CUSTOMER_HISTORY_HEADER"), null);
        }

        protected Map<String, Object> getBannerData() {
            return bannerData_;
        }

        protected ViewCellData.CellRow getRowData() {
            return _header.getCellData().getCellRow(0);
        }
    }

    /**
     * Used to register callbacks used when the selected item changes.
     */
    public interface SelectedItemCallbackHandler {

        /**
         * Notifies a listener when the selected item has been changed.
         * @param argItem The newly selected item
         */
        public abstract void itemSelected(HistoryGroup.Item argItem);
    }

}
