/*
 * Builds a details form for the item stored under the current-item scoped value, and routes the
 * operator's choices on that form. createModel maps the item and its options into an
 * ItemResultsEditModel. It then fills in stock, product link, style and dimension data, grid,
 * UPCs, similar and substitute items, price history, serial numbers, kit components, tax rates and
 * sales history, most of it gated by system-config switches. The model is kept in _editModel,
 * which getModel returns and the grid paging handlers change in place. An item scanned while the
 * form is open is handled before the data action: the model is rebuilt around the scanned item
 * when the scan resolves to one. handleDataAction dispatches each action key to its handler or
 * chain response.
 */
package dtv.pos.inventory.lookup;

import dtv.data2.access.IDataModel;
import dtv.hardware.events.ItemScanEvent;
import dtv.hardware.types.HardwareType;
import dtv.hardware.types.InputType;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.MerchHierarchyLevelInfo;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.form.EditModelKey;
import dtv.pos.framework.form.EditModelMapper;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.form.IEditModelMapper;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.level.MerchHierHelper;
import dtv.pos.inventory.replenishment.lookup.ItemLookupHelper;
import dtv.pos.inventory.replenishment.lookup.results.ItemSalesHistoryQueryResult;
import dtv.pos.kits.KitUtils;
import dtv.pos.order.OrderMgr;
import dtv.pos.pricing.PriceProvider;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.sale.SaleItemHelper;
import dtv.pricing2.IHistoricalPrice;
import dtv.service.ServiceException;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.cleandto.tax.TaxLocation;
import dtv.xst.cleandto.tax.TaxRateRule;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.IItemCrossReference;
import dtv.xst.dao.itm.IItemDimensionType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import oracle.retail.xstore.inv.impl.lookup.ItemStyleHelper;
import oracle.retail.xstore.inv.impl.lookup.resp.SerialNumberQueryResult;
import oracle.retail.xstore.inv.lookup.IInvLookupResult;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This operation displays information about the item in question. Much of the information displayed, for example
 * the dimension grid, UPCs, similar and substitute items, price history and sales history, will only appear if it's
 * configured to be shown. Operators may select the item, order it, locate it or print a rain check for it.
 */
@SuppressWarnings("unused")
public class DisplayFoundItemOp extends AbstractFormOp<ItemResultsEditModel> implements IXstEventObserver {

    private static final Logger _logger = LogManager.getLogger(DisplayFoundItemOp.class);
    /**
     * Only item-input events are observed; handleBeforeDataAction reacts to the ItemScanEvent form
     * of them.
     */
    private static final IXstEventType[] EVENTS = new IXstEventType[] {InputType.INPUT_ITEM};
    /**
     * Action keys for the form's buttons, matched one by one in handleDataAction.
     */
    protected static final IXstDataActionKey ITEM_SELECTION = XstDataActionKey.valueOf("ITEM_SELECTION");
    protected static final IXstDataActionKey LOCATE_ITEM = XstDataActionKey.valueOf("LOCATE_ITEM");
    protected static final IXstDataActionKey ORDER_ITEM = XstDataActionKey.valueOf("ORDER_ITEM");
    protected static final IXstDataActionKey PRINT_RAIN_CHECK = XstDataActionKey.valueOf("PRINT_RAIN_CHECK");
    protected static final IXstDataActionKey EXIT_TO_SCAN = XstDataActionKey.valueOf("EXIT_TO_SCAN");

    /**
     * Assigned at the end of each createModel call and returned by getModel, so it stays null
     * until the first build; paging and selection work on this same instance.
     */
    private ItemResultsEditModel _editModel;

    @Inject private ItemStyleHelper _itemStyleHelper;
    @Inject private OrderMgr _orderMgr;
    @Inject private ITaxHelper _taxHelper;
    @Inject private ItemLookupHelper _itmLookupHelper;
    @Inject private InventoryLookupHelper _invLookupHelper;
    @Inject private SaleItemHelper _saleItemHelper;
    @Inject private ItemLookupModule _itemLookupModule;
    @Inject private MerchHierarchyLevelInfo _merchHierachyInfo;
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    @Override
    public boolean isOperationApplicable() {
        // The op runs only when an item is in scope; createModel calls item.getOptions() without a
        // null check, so a null item would fail there.
        boolean isApplicable = true;

        IItem item = getItemToModel();

        if (item == null) {
            isApplicable = false;
        }
        return isApplicable;
    }

    @Override
    protected ItemResultsEditModel createModel() {
        IItem item = getItemToModel();

        IEditModelMapper mapper = EditModelMapper.getInstance();
        // The item and its options are mapped together under the FOUND_ITEM key, so the form can
        // bind fields from either object.
        IDataModel[] mappedModels = new IDataModel[] {item, item.getOptions()};
        ItemResultsEditModel model = mapper.mapDao(EditModelKey.valueOf("FOUND_ITEM"), mappedModels, true);

        // Add in inventory lookup information
        try {
            // A ServiceException is only logged, so the form still opens without stock ledger
            // information.
            List<? extends IInvLookupResult> info =
                    _invLookupHelper.getInventoryInfo(item, _stationState.getRetailLocationId());
            model.setStockLedgerInfo(info);
        } catch (ServiceException ex) {
            _logger.error("Service unavailable exception when retrieving item [" + item.getItemId() + "].", ex);
        }

        List<IItemDimensionType> dimensionTypes = null;
        String dimensionSystem = null;
        String styleId = null;

        // Set the add item options of this form on the edit model.
        model.setAddItemOptions((AddItemOptions) getScopedValue(ValueKeys.ADD_ITEM_OPTIONS));
        initilizeMerchLevelDescription(item, model);

        // Load product link.
        try {
            // On failure the model gets a null URL, while the BROWSER_URL scoped value is not
            // written and keeps whatever it held before.
            String itemDetailsUrl = _saleItemHelper.getItemDetailUrl(
                    item, _stationState.getRetailLocationId());
            model.setProductDetailsURL(itemDetailsUrl);
            setScopedValue(ValueKeys.BROWSER_URL, itemDetailsUrl);
        } catch (ServiceException ex) {
            // The product link is optional.
            model.setProductDetailsURL(null);
        }

        // A valid style supplies its own dimension system and types, and no per-item dimension
        // values are set. For an item whose parent is the style, the style id, system and types
        // come from the parent, and the item's own dimension values are labelled by position.
        if (_itemStyleHelper.isValidStyle(item)) {
            styleId = item.getItemId();
            dimensionSystem = item.getDimensionSystem();
            dimensionTypes = item.getItemDimensionTypes();
        } else if (_itemStyleHelper.isValidStyle(item.getParentItem())) {
            styleId = item.getParentItemId();

            model.setStyle(item.getParentItemId());
            dimensionSystem = item.getParentItem().getDimensionSystem();

            // Dimension types are read only when the parent declares a dimension system; an empty
            // type list is logged as an error and leaves the dimension values unset.
            if (dimensionSystem != null) {
                dimensionTypes = item.getParentItem().getItemDimensionTypes();
                if (dimensionTypes.size() > 0) {
                    if (item.getDimension1() != null) {
                        // Type positions 0, 1 and 2 supply the labels for dimensions 1, 2 and 3;
                        // for example, with types Color and Size and dimension values Red and M,
                        // the model gets Color/Red and Size/M.
                        model.setDimension1(dimensionTypes.get(0).getDescription(), item.getDimension1());
                    }

                    if (item.getDimension2() != null) {
                        model.setDimension2(dimensionTypes.get(1).getDescription(), item.getDimension2());
                    }

                    if (item.getDimension3() != null) {
                        model.setDimension3(dimensionTypes.get(2).getDescription(), item.getDimension3());
                    }
                } else {
                    _logger.error("Invalid item dimension data. The dimensions are required if a dimension system is " +
                            "specified.");
                }
            }
        }

        // The grid needs both the config switch and a dimension system, and it always opens on
        // page 0; otherwise the grid model is cleared to null.
        if (_sysConfig.getItemLookupLoadGrid() && dimensionSystem != null) {
            ItemGridModel gridModel = new ItemGridModel(styleId, dimensionTypes);
            model.setGridModel(gridModel);
            model.setCurrentGridPage(0);
        } else {
            model.setGridModel(null);
        }

        if (_sysConfig.getItemLookupLoadUpcs()) {
            List<IItemCrossReference> upcs = _itemLookupModule.getUpcs(item);
            model.setUpcList(upcs);
        }

        // The level code is compared ignoring case; any other level gets an empty message rather
        // than null.
        if ("STYLE".equalsIgnoreCase(item.getItemLevelCode())) {
            IFormattable transText = _formattables.getTranslatable("_itemIsStyle");
            model.setStyleMessage(transText.toString(OutputContextType.VIEW));
        } else {
            model.setStyleMessage("");
        }

        if (_sysConfig.getItemLookupLoadSimilar()) {
            // getSimilarItems returns an array, so it is wrapped as a fixed-size list for the
            // model.
            model.setSimilarItemList(Arrays.asList(_itemLookupModule.getSimilarItems(item,
                    _stationState.getRetailLocationId())));
        }

        // Substitutes need both the config switch and the item's substitute-available option, and
        // they are resolved as of the transaction date and time.
        if (_sysConfig.getItemLookupLoadSubstitute() && item.getOptions().getSubstituteAvailable()) {
            model.setSubstituteItemsList(_itemLookupModule.findSubstitutes(item,
                    _transDateProvider.getDateTime()));
        }

        // Price History
        if (_sysConfig.getItemLookupLoadPriceHistory()) {
            // The look-back window in days comes from config; a null history leaves the model's
            // price history unset.
            int daysBack = _sysConfig.getItemLookupPriceHistoryDays();

            List<? extends IHistoricalPrice> priceHistory = PriceProvider.getPriceHistory(item.getItemId(), daysBack);
            if (priceHistory != null) {
                model.setPriceHistoryList(priceHistory);
            }
        }

        // Serial Numbers
        if (item.getSerializedItem()) {
            // Serial numbers depend only on the item being serialized, not on a config switch, and
            // are scoped to this store's location.
            List<? extends SerialNumberQueryResult> serials = _invLookupHelper.getItemSerialNumbers(item,
                    _stationState.getRetailLocationId());

            model.setSerialNumberList(serials);
        }

        // Component item details
        if (KitUtils.isKit(item)) {
            model.setKitComponentsList(KitUtils.getComponentItemDetails(item, _transDateProvider));
        }

        // Tax rates are built only when the item's options carry a tax group. Each rate rule of
        // each group rule becomes one ItemTaxRateData entry, with the authority name taken from
        // its group rule. For example, group rules with 1 and 2 rate rules yield 3 entries.
        if (item.getOptions().getTaxGroupId() != null) {
            TaxLocation location = _taxHelper.getTaxLocationByRetailLocation(_stationState.getRetailLocationId());
            List<TaxGroupRule> taxGroupRules = _taxHelper.getGroupRules(
                    _taxHelper.getCurrentSaleItemTaxGroup(item,
                            null,
                            _stationState.getRetailLocationId()), location);
            List<ItemTaxRateData> itemTaxRate = null;
            ItemTaxRateData result;

            for (TaxGroupRule groupRule : taxGroupRules) {
                for (TaxRateRule taxRateRule: groupRule.getTaxRateRules()) {
                    result = new ItemTaxRateData();
                    result.setTaxGroupId(taxRateRule.getTaxGroupId());
                    result.setAuthorityDescription(groupRule.getTaxAuthority().getName());
                    result.setPercentage(taxRateRule.getPercent());
                    result.setAmount(taxRateRule.getAmount());
                    result.setBracketId(taxRateRule.getTaxBracketId());

                    // The list is created lazily, so the model receives null rather than an empty
                    // list when no rate rules exist.
                    if (itemTaxRate == null) {
                        itemTaxRate = new ArrayList<>();
                    }
                    itemTaxRate.add(result);
                }
            }
            model.setItemTaxRatesList(itemTaxRate);
        }

        // Sales History
        if (_sysConfig.getItemLookupLoadSalesHistory()) {
            // Weekly history spans the number of weeks set in config, and yearly history has no
            // span argument. Today's amount and quantity are set only when today's query returns a
            // result.
            model.setItemSalesWeeksHistoryList(
                    _itmLookupHelper.getItemSalesWeeksHistory(
                            _transDateProvider,
                            item.getItemId(),
                            _stationState.getRetailLocationId(),
                            _sysConfig.getItemLookupSalesHistoryWeeks()));
            model.setItemSalesYearsHistoryList(
                    _itmLookupHelper.getItemSalesYearsHistory(
                            _transDateProvider,
                            item.getItemId(),
                            _stationState.getRetailLocationId()));

            ItemSalesHistoryQueryResult result = _itmLookupHelper.getItemSalesTodaysHistory(
                    _transDateProvider,
                    item.getItemId(),
                    _stationState.getRetailLocationId());
            if (result != null) {
                model.setTodaySaleAmount(result.getNetAmount());
                model.setTodaySaleQuantity(result.getQuantity());
            }
        }

        // keep edit model as instance variable
        _editModel = model;

        return _editModel;
    }

    @Override
    protected DataActionGroupKey getActionGroupKey() {
        // With forced scanning on, the form uses the FORCE_ITEM_SCAN action group instead of the
        // default one.
        if (_sysConfig.getForceScanItem()) {
            return DataActionGroupKey.createForName("FORCE_ITEM_SCAN");
        }
        return super.getActionGroupKey();
    }

    @Override
    protected String getFormKey() {
        return "ITEM_RESULT";
    }

    /**
     * Applicability and createModel get their item through this overridable method, while
     * handleOrderItem and handleSelection read CURRENT_ITEM directly.
     */
    protected IItem getItemToModel() {
        return getScopedValue(ValueKeys.CURRENT_ITEM);
    }

    @Override
    protected ItemResultsEditModel getModel() {
        return _editModel;
    }

    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argEvent) {
        // The entry method is recorded from the scan's source even when no item is found. In that
        // case CURRENT_ITEM is unchanged and the model is rebuilt from the previous item. The op
        // state is cleared before the rebuild, and the event then goes on to the superclass
        // handling.
        if (argEvent instanceof ItemScanEvent) {
            String scanData = argEvent.getStringData();
            IItem item = ItemLocator.getLocator().lookupItem(scanData);

            ItemScanEvent event = (ItemScanEvent) argEvent;
            setScopedValue(ValueKeys.VALUE_ENTRY_METHOD, event.getSourceType());
            if (item != null) {
                setScopedValue(ValueKeys.CURRENT_ITEM, item);
                setScopedValue(ValueKeys.ENTERED_ITEM_ID, item.getItemId());
            }
            setOpState(null);

            createModel();
        }
        return super.handleBeforeDataAction(argEvent);
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        IXstActionKey actionKey = argAction.getActionKey();

        // NEXT and PRIOR page the dimension grid. A null response from handleSelection falls
        // through to the superclass, as do keys not listed here.
        if (FormConstants.NEXT == actionKey) {
            return handleNextItemGridPage(argAction);
        } else if (FormConstants.PRIOR == actionKey) {
            return handlePreviousItemGridPage(argAction);
        } else if (ITEM_SELECTION == actionKey) {
            IOpResponse response = handleSelection(argAction);
            if (response != null) {
                return response;
            }
        } else if (ORDER_ITEM.equals(actionKey)) {
            return handleOrderItem(argAction);
        } else if (LOCATE_ITEM.equals(actionKey)) {
            return handleLocateItem(argAction);
        } else if (PRINT_RAIN_CHECK.equals(actionKey)) {
            return handleRainCheck(argAction);
        } else if (EXIT_TO_SCAN.equals(actionKey)) {
            // Exiting to scan completes this op without starting any chain.
            return HELPER.completeResponse();
        }

        return super.handleDataAction(argAction);
    }

    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        // Any form response ends the op.
        return HELPER.completeResponse();
    }

    protected IOpResponse handleLocateItem(IXstDataAction argAction) {
        // Starts the inventory locator chain for this item lookup as a wait-stack chain.
        return HELPER.getWaitStackChainResponse(OpChainKey.valueOf("INVENTORY_LOCATOR_FROM_ITEM_LOOKUP"));
    }

    protected IOpResponse handleNextItemGridPage(IXstDataAction argAction) {
        IItemResultsEditModel model = getModel();

        // Pages run from 0 to pageCount - 1 and the page advances only below the last index. For
        // example, with 3 pages a NEXT on page 2 leaves it at 2. The form is then redisplayed
        // either way.
        int maxPages = model.getGridModel().getPageCount() - 1;
        int currentPage = model.getCurrentGridPage();
        if (currentPage < maxPages) {
            currentPage++;
            model.setCurrentGridPage(currentPage);
        }
        return handleDisplayAgain();
    }

    protected IOpResponse handleOrderItem(IXstDataAction argAction) {
        IItem item = getScopedValue(ValueKeys.CURRENT_ITEM);

        // The item id travels as the action's data into the order chain.
        argAction.setData(item.getItemId());

        // Keyboard is assumed as the entry method when none was recorded, such as when the item
        // was not scanned.
        if (getScopedValue(ValueKeys.VALUE_ENTRY_METHOD) == null) {
            setScopedValue(ValueKeys.VALUE_ENTRY_METHOD, HardwareType.forUse("KEYBOARD", "KEYBOARD"));
        }

        // An open order gets the item added to it; otherwise a new order is started from the
        // search.
        if (_orderMgr.getCurrentOrder() != null) {
            return HELPER.getStartChainResponse(OpChainKey.valueOf("ORDER_ADD_ITEM_LOOKUP"), argAction);
        } else {
            return HELPER.getStartChainResponse(OpChainKey.valueOf("ORDER_ITEM_FROM_SEARCH"), argAction);
        }
    }

    protected IOpResponse handlePreviousItemGridPage(IXstDataAction argAction) {
        IItemResultsEditModel model = getModel();

        int currentPage = model.getCurrentGridPage();
        // The page drops only while above 0, so PRIOR on the first page leaves it at 0 before
        // redisplaying.
        if (currentPage > 0) {
            currentPage--;
            model.setCurrentGridPage(currentPage);
        }
        return handleDisplayAgain();
    }

    protected IOpResponse handleRainCheck(IXstDataAction argAction) {
        // Rain-check printing runs as a wait-stack chain.
        return HELPER.getWaitStackChainResponse(OpChainKey.valueOf("PRINT_RAIN_CHECK"));
    }

    protected IOpResponse handleSelection(IXstDataAction argAction) {
        IItem item = getScopedValue(ValueKeys.CURRENT_ITEM);
        // Selection prepares the action data and entry method the same way as ordering does.
        argAction.setData(item.getItemId());

        if (getScopedValue(ValueKeys.VALUE_ENTRY_METHOD) == null) {
            setScopedValue(ValueKeys.VALUE_ENTRY_METHOD, HardwareType.forUse("KEYBOARD", "KEYBOARD"));
        }

        IItemResultsEditModel model = getModel();
        AddItemOptions addOptions = model.getAddItemOptions();

        // The chain key comes from the AddItemOptions that createModel copied from the
        // ADD_ITEM_OPTIONS scoped value, and the stack completes into that chain.
        return HELPER.getCompleteStackChainResponse(addOptions.getAddItemChainKey(), argAction);
    }

    /**
     * Each of the four merch levels is labelled only when the item has an id for it, using the
     * matching level code from the hierarchy configuration.
     */
    protected void initilizeMerchLevelDescription(IItem argItem, ItemResultsEditModel argItemModel) {
        if (argItem.getMerchLevel1Id() != null) {
            argItemModel.setMerchLevel1Label(
                    MerchHierHelper.getInstance().itemHierarchyIdAndDescription(
                            _merchHierachyInfo.getLevel1Code(),
                            argItem.getMerchLevel1Id()));
        }

        if (argItem.getMerchLevel2Id() != null) {
            argItemModel.setMerchLevel2Label(
                    MerchHierHelper.getInstance().itemHierarchyIdAndDescription(
                            _merchHierachyInfo.getLevel2Code(),
                            argItem.getMerchLevel2Id()));
        }

        if (argItem.getMerchLevel3Id() != null) {
            argItemModel.setMerchLevel3Label(
                    MerchHierHelper.getInstance().itemHierarchyIdAndDescription(
                            _merchHierachyInfo.getLevel3Code(),
                            argItem.getMerchLevel3Id()));
        }

        if (argItem.getMerchLevel4Id() != null) {
            argItemModel.setMerchLevel4Label(
                    MerchHierHelper.getInstance().itemHierarchyIdAndDescription(
                            _merchHierachyInfo.getLevel4Code(),
                            argItem.getMerchLevel4Id()));
        }
    }
}
