/*
 * Runs the item lookup form and searches either on the clerk's entered criteria or on an observed
 * item-input event, which fills in only the item ID and searches at once. On first entry (no op
 * state) before a data action, it builds add-item options from the triggering action and stores
 * them in scope. A scan sets a flag that makes showListIfOne report false, and the flag and op
 * state persist until handleOpReverse clears them. The chosen result is stored in scope as both
 * the entered item ID and the current item.
 */
package dtv.pos.inventory.lookup;

import dtv.data2.access.IQueryResultList;
import dtv.hardware.events.ItemScanEvent;
import dtv.hardware.types.InputType;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractSearchFormOp;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;
import dtv.util.IKeyedValue;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.query.results.BasicItemQueryResult;

import java.util.Collection;

import javax.inject.Inject;

/**
 * The Class ItemSearchOp.
 */
public class ItemSearchOp
        extends AbstractSearchFormOp<BasicItemQueryResult, IItem, ItemLookupFormData>
        implements IXstEventObserver, IReversibleOp {

    /** The Constant EVENTS. */
    private static final IXstEventType[] EVENTS = {InputType.INPUT_ITEM};
    /** Denotes if the search is being executed due to an item scan */
    private boolean _isScanEvent = false;

    /** The item lookup module. */
    @Inject
    private ItemLookupModule _itemLookupModule;

    /**
     * Used only to map a configurable customer account type to its sale item type when building
     * add-item options.
     */
    @Inject
    private ConfigurableCustomerAccountHelper _ccaHelper;

    /** The system configuration */
    @Inject
    private SysConfigAccessor _sysConfig;

    /** {@inheritDoc} */
    public IXstEventType[] getObservedEvents() {
        // A single event type, item input, is observed.
        return EVENTS;
    }

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // The flag otherwise outlives the search, so a later keyed search in this op would still
        // get false from showListIfOne.
        _isScanEvent = false;
        // A null state makes the next action re-enter the first-entry branch of
        // handleBeforeDataAction and rebuild the add-item options.
        setOpState(null);
        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    protected ItemLookupFormData createModel() {
        return new ItemLookupFormData();
    }

    /** {@inheritDoc} */
    @Override
    protected String getFormKey() {
        // Read on every call, so the config setting picks the advanced or basic layout each time
        // the form key is requested.
        return _sysConfig.getItemLookupShowAdvancedSearchForm() ? "ITEM_LOOKUP_ADVANCED" : "ITEM_LOOKUP";
    }

    /** {@inheritDoc} */
    @Override
    protected String getNoCriteriaPrompt() {
        return "NO_ITEM_SEARCH_CRITERIA";
    }

    /** {@inheritDoc} */
    protected String getNoResultsPromptKey() {
        return "NO_ITEMS";
    }

    /** {@inheritDoc} */
    protected String getSearchResultsPromptKey() {
        return "ITEM_RESULTS_LIST";
    }

    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argEvent) {
        // First-entry branch: taken only while the op has no state and the event is an action;
        // later actions skip option building.
        if (getOpState() == null && argEvent instanceof IXstAction) {
            IXstAction action = (IXstAction) argEvent;
            IPosTransaction trans = _transactionScope.getTransaction();
            // Options may come back null, in which case nothing is stored and the account type is
            // not consulted.
            AddItemOptions options = AddItemOptions.buildFromAction(trans, action);
            ICustomerAccountType acctType =
                    (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
            // Only configurable account types override the item type, using the helper's sale item
            // type name for that account type.
            if (options != null && acctType != null && acctType.isConfigurableType()) {
                options.setItemType(_ccaHelper.getSaleItemType(acctType).getName());
            }
            if (options != null) {
                setScopedValue(ValueKeys.ADD_ITEM_OPTIONS, options);
            }
        } else if (argEvent instanceof ItemScanEvent) {
            // Set here and cleared only on reversal.
            _isScanEvent = true;
            ItemScanEvent scanEvent = (ItemScanEvent) argEvent;
            ItemLookupFormData searchModel = (ItemLookupFormData) getModel();
            setScopedValue(ValueKeys.VALUE_ENTRY_METHOD, scanEvent.getSourceType());
            // Discards criteria already entered so the scanned ID is the only change handed to the
            // search.
            searchModel.revertChanges();
            searchModel.setValue("itemId", scanEvent.getStringData());
            // Returns the search response directly, so the superclass never sees the scan event.
            return handleSearch(searchModel.getChanges());
        }
        return super.handleBeforeDataAction(argEvent);
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        IXstActionKey actionKey = argAction.getActionKey();
        // On accept, when any include or exclude item group detail exists, the group is written to
        // itemGroupField before the normal accept handling runs.
        if (actionKey == XstDataActionKey.ACCEPT) {
            ItemLookupFormData searchModel = (ItemLookupFormData) getModel();
            if (!searchModel.getItemGroupDetails().isEmpty() ||
                !searchModel.getExcludeItemGroupDetails().isEmpty()) {
                searchModel.setValue("itemGroupField", searchModel.getItemGroup());
            }
        }
        return super.handleDataAction(argAction);
    }

    /** {@inheritDoc} */
    protected IQueryResultList<BasicItemQueryResult> runQueryWrapResults(
                                                                         Collection<IKeyedValue<String, ?>> argFields) {
        // argFields is not used; the query reads the whole form model plus this station's retail
        // location ID.
        ItemLookupFormData searchModel = (ItemLookupFormData) getModel();
        return _itemLookupModule.lookupItemByAttributes(
                searchModel,
                _stationState.getRetailLocationId());
    }

    /** {@inheritDoc} */
    @Override
    protected void setSelectedResult(IItem argDataModel) {
        // Both the ID and the item object are stored, so later steps can read either one.
        setScopedValue(ValueKeys.ENTERED_ITEM_ID, argDataModel.getItemId());
        setScopedValue(ValueKeys.CURRENT_ITEM, argDataModel);
    }

    @Override
    protected boolean showListIfOne() {
        // For scans the false answer overrides the superclass choice; keyed searches keep the
        // default.
        if (_isScanEvent) {
            return false;
        }
        return super.showListIfOne();
    }
}
