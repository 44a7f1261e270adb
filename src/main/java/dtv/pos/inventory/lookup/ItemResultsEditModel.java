/*
 * Backs the item lookup results form with one item's data, and the form reads it back through
 * getter and setter pairs named after its fields. The constructor takes the first IItem among the
 * DAOs and stores its actual price. It computes the tax on a made-up one-unit sale, loads the
 * item's property group details sorted by sort order, resolves the tax group name and registers
 * the form fields. Callers then push lookup results in: plain setters hold a chosen value, and the
 * "List" setters replace the possible values of a field definition. setGridModel attaches the
 * dimension grid and fills the headers and dimension labels, and setCurrentGridPage then moves
 * between its pages. Stock ledger results set the on-hand total, and weekly sales history rebuilds
 * the sales trend chart.
 */
package dtv.pos.inventory.lookup;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IDataModel;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.hardware.types.HardwareType;
import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.form.DaoEditModel;
import dtv.pos.framework.form.EditModelField;
import dtv.pos.framework.form.component.AbstractFormChart;
import dtv.pos.framework.form.component.AbstractFormChart.IChartModel;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.config.IDaoEditMappingConfig;
import dtv.pos.iframework.type.ItemImageFeature;
import dtv.pos.inventory.replenishment.lookup.ItemSalesWeeksHistory;
import dtv.pos.kits.KitComponentDetailResult;
import dtv.pos.pricing.PriceProvider;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.tax.TaxModifierCalculator;
import dtv.pricing2.IHistoricalPrice;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tax.TaxGroup;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.cleandto.tax.TaxLocation;
import dtv.xst.dao.itm.IDimensionSummary;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.IItemCrossReference;
import dtv.xst.dao.itm.IItemDimensionType;
import dtv.xst.dao.itm.IVendor;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.query.results.ItemPropertyWithGroupDetailsQueryResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.swing.Icon;
import javax.swing.table.TableModel;

import oracle.retail.xstore.inv.impl.lookup.ItemLevelCodeType;
import oracle.retail.xstore.inv.impl.lookup.ItemStyleHelper;
import oracle.retail.xstore.inv.impl.lookup.resp.SerialNumberQueryResult;
import oracle.retail.xstore.inv.lookup.IInvLookupResult;

import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.Dataset;

/**
 * A form edit model which supports query by item ID on the item lookup form.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ItemResultsEditModel extends DaoEditModel implements IItemResultsEditModel {

    // Fields whose display may change during the life of the form.
    private static final String STOCK_LEDGER_FIELD = "stockLedger";
    // isReadOnly matches these two keys without regard to case and always reports them editable,
    // so the grid and its page selector bypass the superclass rule.
    private static final String GRID_PAGE_VALUE_FIELD = "pageValue";
    private static final String ITEM_GRID_FIELD = "itemGrid";
    // These name and value keys are registered in addFields, and initializeDimensions fills their
    // values each time a grid model is attached.
    private static final String DIMENSION1_NAME_FIELD = "dimension1Name";
    private static final String DIMENSION2_NAME_FIELD = "dimension2Name";
    private static final String DIMENSION3_NAME_FIELD = "dimension3Name";
    private static final String DIMENSION1_FIELD = "dimension1";
    private static final String DIMENSION2_FIELD = "dimension2";
    private static final String DIMENSION3_FIELD = "dimension3";
    private static final String ITEM_IMAGE_FIELD = "itemImage";
    private static final String CURRENT_PRICE_FIELD = "currentPrice";
    private static final String CURRENT_TAX_FIELD = "currentTax";
    private static final String PRODUCT_DETAILS_URL_FIELD = "productDetailsURL";

    // The public keys are registered as form fields in the constructor, and their getters always
    // return the matching private resource name below.
    public static final String HEADER_DIVIDER_ICON_KEY = "headerDividerIcon";
    private static final String HEADER_DIVIDER_ICON = "_imageTransactionHeaderDividerIcon";

    public static final String ITEM_DIVIDER_ICON_KEY = "itemHeaderDividerIcon";
    private static final String ITEM_DIVIDER_ICON = "_imageLineDividerIcon";

    /**
     * Query for the extended item property and group details of an item.
     */
    private static final IQueryKey<ItemPropertyWithGroupDetailsQueryResult> ITEM_GROUP_DETAILS_QUERY =
            new QueryKey("ITEM_GROUP_DETAILS", ItemPropertyWithGroupDetailsQueryResult.class);
    // Key of the field definition built in the constructor, whose starting value is the sorted
    // query result.
    private static final String ITEM_GROUP_DETAILS_FIELD = "itemGroupDetails";

    // _itemStyleHelper supplies per-item dimension descriptions in initializeDimensions, and _ff
    // supplies the no-dimensions column header in setGridModel.
    @Inject
    private ItemStyleHelper _itemStyleHelper;
    @Inject
    private ITaxHelper _taxHelper;
    @Inject
    private FormattableFactory _ff;
    // calculateCurrentTax runs this calculator over a one-element line array after setting the
    // taxable amounts on that line's tax modifiers.
    @Inject
    private TaxModifierCalculator _taxModCalc;
    @Inject
    private SysConfigAccessor _sysConfig;

    // The definition holds the group details loaded at construction, while itemGroupDetails_
    // changes only through setItemGroupDetails and starts out null.
    private final EditModelField<List<?>> itemGroupDetailsDef_;
    private List<ItemPropertyWithGroupDetailsQueryResult> itemGroupDetails_;

    /**
     * Defines the property code sort order for group details
     */
    private final Comparator<ItemPropertyWithGroupDetailsQueryResult> _groupComparator = new Comparator<ItemPropertyWithGroupDetailsQueryResult>() {

        @Override
        public int compare(ItemPropertyWithGroupDetailsQueryResult argCode1, ItemPropertyWithGroupDetailsQueryResult argCode2) {
            // Comparing with < and > instead of subtracting keeps the sign right for values at the
            // ends of the range.
            int retVal = 0;
            if (argCode1.getPropertyCodeSortOrder() < argCode2.getPropertyCodeSortOrder()) {
                retVal = -1;
            } else if (argCode1.getPropertyCodeSortOrder() > argCode2.getPropertyCodeSortOrder()) {
                retVal = 1;
            }
            return retVal;
        }
    };

    // Each definition holds the list of possible values for its field and is replaced through the
    // matching "List" setter. The plain field of the same name holds the value currently chosen.
    private final EditModelField<List> similarItemsDef_;
    private final EditModelField<List> substituteItemsDef_;
    private final EditModelField<List> priceHistoryDef_;
    private final EditModelField<List> upcDef_;
    private final EditModelField<Object> dimensionDef_;
    private final EditModelField<List> serialNumberDef_;
    private final EditModelField<List> kitComponentsDef_;
    private final EditModelField<Object> vendorItemsDef_;
    private final EditModelField<List> itemTaxRatesDef_;
    private final EditModelField<IInvLookupResult> stockLedgerDef_;

    // Plain values pushed in by callers and read back by getters whose names match the registered
    // form fields; each stays null until set.
    private String styleMessage_;
    private List<?> tempDimensions_;
    private List<IItem> similarItem_;
    private Object vendorItem_;
    private List<IItem> substituteItem_;
    private List<IHistoricalPrice> priceHistory_;
    private List<SerialNumberQueryResult> serialNumber_;
    private String pageHeader_;
    private String rowHeader_;
    private String columnHeader_;
    private String pageValue_;
    private List<IItemCrossReference> upc_;
    private Object dimension_;
    private List<KitComponentDetailResult> kitComponents_;
    private String style_;
    private boolean isAddItemOptionVisible_;
    private boolean isSpecialOrderOptionVisible_;
    private boolean isLayawayOptionVisible_;
    private List<?> stockLedger_;
    private List<ItemTaxRateData> itemTaxRates_;
    // The first IItem found in the constructor's DAOs. Most option getters dereference it
    // directly.
    private IItem _modeledItem;
    private IVendor vendor_;
    private AddItemOptions _addItemOptions;
    // A zero-based page index. setCurrentGridPage sets it, and isFirstGridPage and isLastGridPage
    // compare it.
    private int _currentPage;
    // Null until setGridModel runs. getItemGrid, getGridPageCount, isLastGridPage and
    // setCurrentGridPage all dereference it.
    private ItemGridModel _gridModel;
    private String _dimension1Name;
    private String _dimension2Name;
    private String _dimension3Name;
    private String _dimension1;
    private String _dimension2;
    private String _dimension3;
    // The raw descriptions; each getDimensionNDesc wraps its value as a literal formattable for
    // the view.
    private String dimension1Desc_;
    private String dimension2Desc_;
    private String dimension3Desc_;
    // Both are computed once in the constructor; the tax is null whenever the price is null.
    private BigDecimal _currentPrice;
    private BigDecimal _currentTax;
    private String _productDetailsURL;
    private String salesHistoryTitle_;

    private List<?> itemSalesWeeksHistory_;
    private List<?> itemSalesYearsHistory_;
    private final EditModelField<List> itemSalesWeeksHistoryDef_;
    private final EditModelField<List> itemSalesYearsHistoryDef_;

    // Set only by setStockLedgerInfo. getHasInventory treats null as zero.
    private BigDecimal onHandCount_;
    // Created lazily by getSalesTrendChartModel, or created and filled by
    // setItemSalesWeeksHistoryList through updateDataset.
    private AbstractFormChart.IChartModel salesTrendDataset_;
    private BigDecimal todaySaleQuantity_;
    private BigDecimal todaySaleAmount_;
    private String taxGroup_;
    // Caches the image URL after the first successful lookup in getItemImage.
    private String itemImage_;
    private String merchLevel1Desc_;
    private String merchLevel2Desc_;
    private String merchLevel3Desc_;
    private String merchLevel4Desc_;
    // The constructor fills these four labels from translations, and their setters can replace
    // them afterwards.
    private String merchLevel1DescLabel_;
    private String merchLevel2DescLabel_;
    private String merchLevel3DescLabel_;
    private String merchLevel4DescLabel_;

    // Constructor and lifecycle methods
    /**
     * Constructor
     *
     * @param argDaos the set of underlying data daos
     * @param argConfig configuration definition for field mappings
     * @param argIsNew true for add mode, false otherwise
     */
    public ItemResultsEditModel(
            IDataModel[] argDaos,
            IDaoEditMappingConfig argConfig,
            Boolean argIsNew) {
        // The superclass must be built first. The loop below only reads from argDaos, and the
        // field definitions are created after it.
        super(argDaos, argConfig, argIsNew);

        // Get the actual price and tax for the item
        for (IDataModel dataModel : argDaos) {
            // Only the first IItem counts because of the break. The price must be stored before
            // calculateCurrentTax runs, since that method reads getCurrentPrice and returns null
            // when it is null.
            if (dataModel instanceof IItem) {
                _modeledItem = (IItem) dataModel;
                _currentPrice = PriceProvider.getActualPrice(_modeledItem.getItemId()).getPrice();
                _currentTax = calculateCurrentTax();
                break;
            }
        }

        // These definitions are created here but registered later in addFields, which needs them
        // already assigned.
        similarItemsDef_ = EditModelField.makeFieldDef(this, "similarItem", List.class, 0, ICardinality.OPTIONAL);
        substituteItemsDef_ = EditModelField.makeFieldDef(this, "substituteItem", List.class, 0, ICardinality.OPTIONAL);
        priceHistoryDef_ = EditModelField.makeFieldDef(this, "priceHistory", List.class, 0, ICardinality.OPTIONAL);
        upcDef_ = EditModelField.makeFieldDef(this, "upcs", List.class, 0, ICardinality.OPTIONAL);
        // Dimension and vendor selections are single objects, so these use the Object-typed
        // definitions from createDef.
        dimensionDef_ = createDef("itemDimensions", ICardinality.OPTIONAL);
        serialNumberDef_ = EditModelField.makeFieldDef(this, "serialNumber", List.class, 0, ICardinality.OPTIONAL);
        vendorItemsDef_ = createDef("vendorItem", ICardinality.OPTIONAL);
        kitComponentsDef_ = EditModelField.makeFieldDef(this, "kitComponents", List.class, 0, ICardinality.OPTIONAL);
        itemTaxRatesDef_ = EditModelField.makeFieldDef(this, "itemTaxRates", List.class, 0, ICardinality.OPTIONAL);

        itemSalesWeeksHistoryDef_ = EditModelField.makeFieldDef(this, "itemSalesWeeksHistory", List.class, 0, ICardinality.OPTIONAL);
        itemSalesYearsHistoryDef_ = EditModelField.makeFieldDef(this, "itemSalesYearsHistory", List.class, 0, ICardinality.OPTIONAL);

        // The merch level labels are translated once here and read back unchanged unless a setter
        // replaces them.
        merchLevel1DescLabel_ = FF.getTranslatable("+MERCHLEVEL1").toString(OutputContextType.VIEW);
        merchLevel2DescLabel_ = FF.getTranslatable("+MERCHLEVEL2").toString(OutputContextType.VIEW);
        merchLevel3DescLabel_ = FF.getTranslatable("+MERCHLEVEL3").toString(OutputContextType.VIEW);
        merchLevel4DescLabel_ = FF.getTranslatable("+MERCHLEVEL4").toString(OutputContextType.VIEW);

        // Only some fields are registered in the constructor. The remaining ones are registered by
        // addFields, the last call of the constructor.
        addField("salesHistoryTitle", String.class);
        addField("merchLevel1Label", String.class, 10);
        addField("merchLevel2Label", String.class, 10);
        addField("merchLevel3Label", String.class, 10);
        addField("merchLevel4Label", String.class, 10);
        addField("salesTrendChartModel", IChartModel.class, 10);
        addField("isOrderable", Boolean.class, 10);
        addField("isReturnable", Boolean.class, 10);
        addField("itemType", String.class, 10);
        addField("unitOfMeasure", String.class, 10);
        addField("stockStatus", String.class, 10);
        addField("taxGroup", String.class, 10);
        addField("restockingFee", BigDecimal.class, 10);
        addField("specialOrderLeadDays", Integer.class, 10);
        addField("todaySaleQuantity", BigDecimal.class, 2);
        addField("todaySaleAmount", BigDecimal.class, 2);
        addField("merchLevel1DescLabel", String.class, 10);
        addField("merchLevel2DescLabel", String.class, 10);
        addField("merchLevel3DescLabel", String.class, 10);
        addField("merchLevel4DescLabel", String.class, 10);
        addField(itemSalesWeeksHistoryDef_);
        addField(itemSalesYearsHistoryDef_);
        addField(HEADER_DIVIDER_ICON_KEY, String.class, 10);
        addField(ITEM_DIVIDER_ICON_KEY, String.class, 10);
        addField("inventoryCount", BigDecimal.class, 10);

        // The number of weeks from system configuration goes in as a literal argument to the
        // translated title.
        IFormattable weeksArg = FF.getLiteral(_sysConfig.getItemLookupSalesHistoryWeeks());
        IFormattable msg = FF.getTranslatable("_salesHistoryMsg1", weeksArg);
        setSalesHistoryTitle(msg.toString(OutputContextType.VIEW));

        // Extended Item Details
        Map<String, Object> params = new HashMap<>();
        // The query needs the item id, so this line dereferences _modeledItem. At least one IItem
        // must be among argDaos, or this throws.
        params.put("argItemId", _modeledItem.getItemId());
        List<ItemPropertyWithGroupDetailsQueryResult> groupDetails = null;
        try {
            // When the query throws ObjectNotFoundException, the field gets an empty list instead
            // of the sorted results.
            groupDetails = DataFactory.getObjectByQuery(ITEM_GROUP_DETAILS_QUERY, params);
            Collections.sort(groupDetails, _groupComparator);
        } catch (ObjectNotFoundException ex) {
            groupDetails = new ArrayList<>();
        }

        // The group details list becomes the field's starting value, so the form can show it
        // without a later setter call.
        itemGroupDetailsDef_ = EditModelField.makeFieldDefUnsafe(this,
                ITEM_GROUP_DETAILS_FIELD,
                List.class,
                2,
                null,
                ICardinality.OPTIONAL,
                groupDetails,
                null,
                null,
                null);

        addField(itemGroupDetailsDef_);

        TaxGroup group = null;
        try {
            // If the lookup throws ObjectNotFoundException or returns null, the tax group name
            // falls back to the empty string.
            group = _taxHelper.getTaxGroupById(_modeledItem.getOptions().getTaxGroupId());
        } catch (ObjectNotFoundException e) {
        }
        if (group != null) {
            taxGroup_ = group.getName();
        } else {
            taxGroup_ = "";
        }

        //Stock Ledger
        stockLedgerDef_ = EditModelField.makeFieldDefUnsafe(this,
                STOCK_LEDGER_FIELD,
                List.class,
                2,
                null,
                ICardinality.OPTIONAL,
                Collections.EMPTY_LIST,
                null,
                null,
                null);

        addField(stockLedgerDef_);

        // Registers the remaining fields last, because it uses the definitions created above.
        // Because it is protected, a subclass override still runs here during construction.
        addFields(argDaos);
    }

    // Getters
    @Override
    public AddItemOptions getAddItemOptions() {
        return _addItemOptions;
    }

    public String getChartLabel() {
        // Builds the chart title on every call from the current system configuration value of the
        // number of weeks.
        String title = FF.getParameterizedFormattable(
                FF.getTranslatable("_IL_SalesTrendChartTitle"),
                FF.getLiteral(_sysConfig.getItemLookupSalesHistoryWeeks())).toString(OutputContextType.VIEW);
        return title;
    }

    @Override
    public String getColumnHeader() {
        return columnHeader_;
    }

    @Override
    public int getCurrentGridPage() {
        return _currentPage;
    }

    public BigDecimal getCurrentPrice() {
        return _currentPrice;
    }

    public BigDecimal getCurrentTax() {
        return _currentTax;
    }

    @Override
    public String getDimension1() {
        return _dimension1;
    }

    @Override
    public String getDimension1Desc() {
        return FF.getLiteral(dimension1Desc_).toString(OutputContextType.VIEW);
    }

    public String getDimension1Name() {
        return _dimension1Name;
    }

    @Override
    public String getDimension2() {
        return _dimension2;
    }

    @Override
    public String getDimension2Desc() {
        return FF.getLiteral(dimension2Desc_).toString(OutputContextType.VIEW);
    }

    public String getDimension2Name() {
        return _dimension2Name;
    }

    @Override
    public String getDimension3() {
        return _dimension3;
    }

    @Override
    public String getDimension3Desc() {
        return FF.getLiteral(dimension3Desc_).toString(OutputContextType.VIEW);
    }

    public String getDimension3Name() {
        return _dimension3Name;
    }

    @Override
    public ItemGridModel getGridModel() {
        return _gridModel;
    }

    public int getGridPageCount() {
        // This call throws if setGridModel has not run yet.
        return getGridModel().getPageCount();
    }

    public Boolean getHasInventory() {
        // A missing count counts as zero, so the method returns true only for a strictly positive
        // on-hand total. For example, -2 or null gives false and 1 gives true.
        BigDecimal invCount = getInventoryCount();

        if (invCount == null) {
            invCount = BigDecimal.ZERO;
        }

        return NumberUtils.isGreaterThan(invCount, BigDecimal.ZERO);
    }

    public String getHeaderDividerIcon() {
        return HEADER_DIVIDER_ICON;
    }

    @Override
    public BigDecimal getInventoryCount() {
        return onHandCount_;
    }

    public boolean getIsOrderable() {
        // The item options store negative flags, so both getters invert them.
        return !_modeledItem.getOptions().getDisallowOrder();
    }

    public boolean getIsReturnable() {
        return !_modeledItem.getOptions().getNotReturnable();
    }

    public Object getItemDimensions() {
        return dimension_;
    }

    @Override
    public TableModel getItemGrid() {
        return _gridModel.getModel();
    }

    public List<ItemPropertyWithGroupDetailsQueryResult> getItemGroupDetails() {
        return itemGroupDetails_;
    }

    public String getItemHeaderDividerIcon() {
        return ITEM_DIVIDER_ICON;
    }

    public String getItemImage() {
        // The URL is computed on first use. With no modeled item it stays null and is checked
        // again on every call.
        if (itemImage_ == null) {
            itemImage_ = _modeledItem != null ? ItemImageFeature.ITEM_RESULT.getImageUrl(_modeledItem) : null;
        }

        return itemImage_;
    }

    public String getItemLabel() {
        // Style-level items get the style number label and all others the item number label; the
        // level code is compared without regard to case.
        if (ItemLevelCodeType.STYLE.getName().equalsIgnoreCase(_modeledItem.getItemLevelCode())) {
            return FF.getTranslatable("_StyleNr").toString(OutputContextType.VIEW);
        }
        return FF.getTranslatable("_ItemNr").toString(OutputContextType.VIEW);
    }

    public List<?> getItemSalesWeeksHistory() {
        return itemSalesWeeksHistory_;
    }

    public EditModelField<List> getItemSalesWeeksHistoryList() {
        return itemSalesWeeksHistoryDef_;
    }

    public List<?> getItemSalesYearsHistory() {
        return itemSalesYearsHistory_;
    }

    public EditModelField<List> getItemSalesYearsHistoryList() {
        return itemSalesYearsHistoryDef_;
    }

    public List<ItemTaxRateData> getItemTaxRates() {
        return itemTaxRates_;
    }

    public String getItemType() {
        return _modeledItem.getItemTypeCode();
    }

    public List<KitComponentDetailResult> getKitComponents() {
        return kitComponents_;
    }

    public String getMerchLevel1DescLabel() {
        return merchLevel1DescLabel_;
    }

    public String getMerchLevel1Label() {
        return merchLevel1Desc_;
    }

    public String getMerchLevel2DescLabel() {
        return merchLevel2DescLabel_;
    }

    public String getMerchLevel2Label() {
        return merchLevel2Desc_;
    }

    public String getMerchLevel3DescLabel() {
        return merchLevel3DescLabel_;
    }

    public String getMerchLevel3Label() {
        return merchLevel3Desc_;
    }

    public String getMerchLevel4DescLabel() {
        return merchLevel4DescLabel_;
    }

    public String getMerchLevel4Label() {
        return merchLevel4Desc_;
    }

    @Override
    public IItem getModeledItem() {
        return _modeledItem;
    }

    @Override
    public String getPageHeader() {
        return pageHeader_;
    }

    @Override
    public String getPageValue() {
        return pageValue_;
    }

    public List<IHistoricalPrice> getPriceHistory() {
        return priceHistory_;
    }

    public String getProductDetailsURL() {
        return _productDetailsURL;
    }

    public BigDecimal getRestockingFee() {
        return _modeledItem.getOptions().getRestockingFee();
    }

    @Override
    public String getRowHeader() {
        return rowHeader_;
    }

    public String getSalesHistoryTitle() {
        return salesHistoryTitle_;
    }

    public IChartModel getSalesTrendChartModel() {
        // The chart model is created on first read and reused afterwards.
        if (salesTrendDataset_ == null) {
            salesTrendDataset_ = createSalesTrendChartModel();
        }
        return salesTrendDataset_;
    }

    public List<SerialNumberQueryResult> getSerialNumber() {
        return serialNumber_;
    }

    public List<IItem> getSimilarItem() {
        return similarItem_;
    }

    public List getSimilarItemList() {
        return similarItemsDef_.getEnumeratedPossibleValues();
    }

    public int getSpecialOrderLeadDays() {
        return _modeledItem.getOptions().getSpecialOrderLeadDays();
    }

    public List getStockLedger() {
        return stockLedger_;
    }

    public String getStockStatus() {
        return _modeledItem.getOptions().getStockStatus();
    }

    @Override
    public String getStyle() {
        return style_;
    }

    public String getStyleLabel() {
        // A style label is returned only once a style has been set, and null otherwise.
        if (style_ != null) {
            IFormattable title = FF.getTranslatable("_IL_styleNr");
            return title.toString(OutputContextType.VIEW);
        }
        return null;
    }

    public String getStyleMessage() {
        return styleMessage_;
    }

    public List<IItem> getSubstituteItem() {
        return substituteItem_;
    }

    public List getSubstituteItemsList() {
        return substituteItemsDef_.getEnumeratedPossibleValues();
    }

    public String getTaxGroup() {
        return taxGroup_;
    }

    public List getTempDimensions() {
        return tempDimensions_;
    }

    public BigDecimal getTodaySaleAmount() {
        return todaySaleAmount_;
    }

    public BigDecimal getTodaySaleQuantity() {
        return todaySaleQuantity_;
    }

    public String getUnitOfMeasure() {
        return _modeledItem.getOptions().getUnitOfMeasureCode();
    }

    public List<IItemCrossReference> getUpcs() {
        return upc_;
    }

    public IVendor getVendor() {
        return vendor_;
    }

    public Object getVendorItem() {
        // When nothing is chosen, the first possible value is returned but not stored. For
        // example, with no choice and the list [A, B] it returns A, and vendorItem_ stays null.
        if (vendorItem_ == null && this.getVendorItemList() != null && this.getVendorItemList().size() > 0) {
            return getVendorItemList().get(0);
        }
        return vendorItem_;
    }

    public List getVendorItemList() {
        return vendorItemsDef_.getEnumeratedPossibleValues();
    }

    @Override
    public boolean isAddItemEnabled() {
        // Adding an item is disabled until AddItemOptions have been supplied.
        return _addItemOptions != null ? _addItemOptions.isAddItemAllowed() : false;
    }

    public boolean isAddItemVisible() {
        return isAddItemOptionVisible_;
    }

    @Override
    public boolean isFirstGridPage() {
        return _currentPage == 0;
    }

    @Override
    public boolean isLastGridPage() {
        // True on the last page, or when there are no pages at all. With 3 pages, page 2 is last.
        // With 0 pages, page 0 counts as both first and last.
        return _currentPage == _gridModel.getPageCount() - 1 || _gridModel.getPageCount() == 0;
    }

    public boolean isLayawayVisible() {
        return isLayawayOptionVisible_;
    }

    @Override
    public boolean isReadOnly(String argFieldKey) {
        if (argFieldKey.equalsIgnoreCase(ITEM_GRID_FIELD) || (argFieldKey.equalsIgnoreCase(GRID_PAGE_VALUE_FIELD))) {
            return false;
        } else {
            return super.isReadOnly(argFieldKey);
        }
    }

    public boolean isSpecialOrderVisible() {
        return isSpecialOrderOptionVisible_;
    }

    // Setters
    @Override
    public void setAddItemOptions(AddItemOptions argOptions) {
        _addItemOptions = argOptions;
    }

    public void setAddItemVisibility(boolean argAddItemVisible) {
        isAddItemOptionVisible_ = argAddItemVisible;
    }

    @Override
    public void setColumnHeader(String argColumnHeader) {
        columnHeader_ = argColumnHeader;
    }

    @Override
    public void setCurrentGridPage(int argPage) {
        // Order matters. The method stores the index, looks up that page's dimension summary,
        // switches the grid to the page's dimension value, and then sets the shown page value to
        // its description. argPage must be a page index the grid model knows.
        _currentPage = argPage;
        IDimensionSummary currentPageValue = _gridModel.getPageValue(argPage);
        _gridModel.setPage(currentPageValue.getDimensionValue());
        pageValue_ = currentPageValue.getDescription();
    }

    public void setDimension1(String argDim) {
        _dimension1 = argDim;
    }

    @Override
    public void setDimension1(String argDesc, String argDim) {
        // Sets the description first and then the value; the other two-argument dimension setters
        // follow the same order.
        setDimension1Desc(argDesc);
        setDimension1(argDim);
    }

    public void setDimension1Desc(String argDesc) {
        dimension1Desc_ = argDesc;
    }

    public void setDimension2(String argDim) {
        _dimension2 = argDim;
    }

    @Override
    public void setDimension2(String argDesc, String argDim) {
        setDimension2Desc(argDesc);
        setDimension2(argDim);
    }

    public void setDimension2Desc(String argDesc) {
        dimension2Desc_ = argDesc;
    }

    public void setDimension3(String argDim) {
        _dimension3 = argDim;
    }

    @Override
    public void setDimension3(String argDesc, String argDim) {
        setDimension3Desc(argDesc);
        setDimension3(argDim);
    }

    public void setDimension3Desc(String argDesc) {
        dimension3Desc_ = argDesc;
    }

    @Override
    public void setGridModel(ItemGridModel argGridModel) {
        // A non-null model supplies the page, row and column headers.
        if (argGridModel != null) {
            _gridModel = argGridModel;
            setPageHeader(argGridModel.getPageDescription());
            setRowHeader(argGridModel.getRowDescription());
            setColumnHeader(argGridModel.getColumnDescription());
        } else {
            // With no model, an empty grid model takes its place and only the column header is
            // set, to the no-dimensions text. The page and row headers keep their previous values.
            _gridModel = new ItemGridModel();
            IFormattable noDimensions = _ff.getTranslatable("_itemGridNoDimensions");
            setColumnHeader(noDimensions.toString(OutputContextType.VIEW));
        }
        // Runs for both branches, so the dimension labels and values always match the grid model
        // now attached.
        initializeDimensions(_gridModel.getDimensionTypes());
    }

    // Writes to the hasInventory field are ignored, because getHasInventory always works out its
    // value from the on-hand count.
    public void setHasInventory(Boolean argHasInventory) {
        // No Op
    }

    public void setItemDimensionList(List argDimensions) {
        // This replaces the possible dimension values, while setItemDimensions sets the chosen
        // one.
        dimensionDef_.setEnumeratedPossibleValues(argDimensions);
    }

    public void setItemDimensions(Object argDimensions) {
        dimension_ = argDimensions;
    }

    public void setItemGroupDetails(List<ItemPropertyWithGroupDetailsQueryResult> argItemGroupDetails) {
        itemGroupDetails_ = argItemGroupDetails;
    }

    public void setItemSalesWeeksHistory(List<?> argItemSalesWeeksHistory) {
        itemSalesWeeksHistory_ = argItemSalesWeeksHistory;
    }

    public void setItemSalesWeeksHistoryList(List<?> argItemSalesWeeksHistoryList) {
        // After the possible weekly values are replaced, the chart dataset is rebuilt from them.
        // updateDataset creates the chart model if none exists yet.
        itemSalesWeeksHistoryDef_.setEnumeratedPossibleValues(argItemSalesWeeksHistoryList);
        salesTrendDataset_ = updateDataset(salesTrendDataset_); // update the sales history data set
    }

    public void setItemSalesYearsHistory(List<?> argItemSalesYearsHistory) {
        this.itemSalesYearsHistory_ = argItemSalesYearsHistory;
    }

    public void setItemSalesYearsHistoryList(List<?> argItemSalesYearsHistoryList) {
        itemSalesYearsHistoryDef_.setEnumeratedPossibleValues(argItemSalesYearsHistoryList);
    }

    public void setItemTaxRates(List<ItemTaxRateData> argItemTaxRates) {
        itemTaxRates_ = argItemTaxRates;
    }

    public void setItemTaxRatesList(List argItemTaxRates) {
        itemTaxRatesDef_.setEnumeratedPossibleValues(argItemTaxRates);
    }

    public void setKitComponents(List<KitComponentDetailResult> argKitComponents) {
        kitComponents_ = argKitComponents;
    }

    public void setKitComponentsList(List argKitComponents) {
        kitComponentsDef_.setEnumeratedPossibleValues(argKitComponents);
    }

    public void setLayawayVisibility(boolean argLayawayVisible) {
        isLayawayOptionVisible_ = argLayawayVisible;
    }

    public void setMerchLevel1DescLabel(String argMerchLevel1DescLabel) {
        merchLevel1DescLabel_ = argMerchLevel1DescLabel;
    }

    public void setMerchLevel1Label(String argMerchLevelDescription) {
        merchLevel1Desc_ = argMerchLevelDescription;
    }

    public void setMerchLevel2DescLabel(String argMerchLevel2DescLabel) {
        merchLevel2DescLabel_ = argMerchLevel2DescLabel;
    }

    public void setMerchLevel2Label(String argMerchLevelDescription) {
        merchLevel2Desc_ = argMerchLevelDescription;
    }

    public void setMerchLevel3DescLabel(String argMerchLevel3DescLabel) {
        merchLevel3DescLabel_ = argMerchLevel3DescLabel;
    }

    public void setMerchLevel3Label(String argMerchLevelDescription) {
        merchLevel3Desc_ = argMerchLevelDescription;
    }

    public void setMerchLevel4DescLabel(String argMerchLevel4DescLabel) {
        merchLevel4DescLabel_ = argMerchLevel4DescLabel;
    }

    public void setMerchLevel4Label(String argMerchLevelDescription) {
        merchLevel4Desc_ = argMerchLevelDescription;
    }

    @Override
    public void setPageHeader(String argPageHeader) {
        pageHeader_ = argPageHeader;
    }

    public void setPriceHistory(List<IHistoricalPrice> argHistory) {
        priceHistory_ = argHistory;
    }

    public void setPriceHistoryList(List argHistory) {
        priceHistoryDef_.setEnumeratedPossibleValues(argHistory);
    }

    public void setProductDetailsURL(String argURL) {
        _productDetailsURL = argURL;
    }

    @Override
    public void setRowHeader(String argRowHeader) {
        rowHeader_ = argRowHeader;
    }

    public void setSalesHistoryTitle(String argSalesHistoryTitle) {
        this.salesHistoryTitle_ = argSalesHistoryTitle;
    }

    public void setSerialNumber(List<SerialNumberQueryResult> argSerialNumber) {
        serialNumber_ = argSerialNumber;
    }

    public void setSerialNumberList(List argSerials) {
        serialNumberDef_.setEnumeratedPossibleValues(argSerials);
    }

    public void setSimilarItem(List<IItem> argSimilarItem) {
        similarItem_ = argSimilarItem;
    }

    public void setSimilarItemList(List argSimilarItems) {
        similarItemsDef_.setEnumeratedPossibleValues(argSimilarItems);
    }

    public void setSpecialOrderVisibility(boolean argSpecialOrderVisible) {
        isSpecialOrderOptionVisible_ = argSpecialOrderVisible;
    }

    public void setStockLedger(List<?> argStockLedger) {
        this.stockLedger_ = argStockLedger;
    }

    public void setStockLedgerInfo(List<? extends IInvLookupResult> argInfo) {
        // The input is copied into a new list, so argInfo must not be null. The copy is used both
        // for the on-hand total and as the stock ledger's possible values, so those two always
        // agree.
        List<IInvLookupResult> info = new ArrayList<>(argInfo);
        onHandCount_ = countOnHand(info);
        stockLedgerDef_.setEnumeratedPossibleValues(info);
    }

    @Override
    public void setStyle(String argStyle) {
        style_ = argStyle;
    }

    public void setStyleMessage(String argStyleMessage) {
        styleMessage_ = argStyleMessage;
    }

    public void setSubstituteItem(List<IItem> argSubstituteItem) {
        substituteItem_ = argSubstituteItem;
    }

    public void setSubstituteItemsList(List argSubstituteItems) {
        substituteItemsDef_.setEnumeratedPossibleValues(argSubstituteItems);
    }

    public void setTempDimensions(List argTempDimensions) {
        tempDimensions_ = argTempDimensions;
    }

    public void setTodaySaleAmount(BigDecimal amount) {
        todaySaleAmount_ = amount;
    }

    public void setTodaySaleQuantity(BigDecimal qty) {
        todaySaleQuantity_ = qty;
    }

    public void setUpcList(List argUpcs) {
        upcDef_.setEnumeratedPossibleValues(argUpcs);
    }

    public void setUpcs(List<IItemCrossReference> argUpc) {
        upc_ = argUpc;
    }

    public void setVendor(IVendor argVendor) {
        vendor_ = argVendor;
    }

    public void setVendorItem(Object argVendorItem) {
        vendorItem_ = argVendorItem;
    }

    public void setVendorItemList(List argVendorItems) {
        vendorItemsDef_.setEnumeratedPossibleValues(argVendorItems);
    }

    // Protected methods
    /**
     * Registers the remaining fields shown on the item lookup form.
     *
     * @param argDaos the set of underlying data daos
     */
    protected void addFields(IDataModel[] argDaos) {
        addField("styleMessage", String.class);
        addField("hasInventory", Boolean.class);
        addField(similarItemsDef_);
        addField(substituteItemsDef_);
        addField(priceHistoryDef_);
        addField(upcDef_);
        addField(dimensionDef_);
        addField(serialNumberDef_);
        addField(vendorItemsDef_);
        addField(kitComponentsDef_);
        addField(itemTaxRatesDef_);
        addField("pageHeader", String.class);
        addField("columnHeader", String.class);
        addField("rowHeader", String.class);
        addField("style", String.class);
        addField("styleLabel", String.class, 10);
        addField("chartLabel", String.class, 10);
        addField("dimension1", String.class);
        addField("dimension2", String.class);
        addField("dimension3", String.class);
        addField("dimension1Desc", String.class);
        addField("dimension2Desc", String.class);
        addField("dimension3Desc", String.class);
        addField("itemLabel", String.class, 10);
        addField(GRID_PAGE_VALUE_FIELD, String.class, 10);
        addField(ITEM_GRID_FIELD, TableModel.class, 10);
        addField(DIMENSION1_NAME_FIELD, String.class, 10);
        addField(DIMENSION2_NAME_FIELD, String.class, 10);
        addField(DIMENSION3_NAME_FIELD, String.class, 10);
        addField(DIMENSION1_FIELD, String.class, 10);
        addField(DIMENSION2_FIELD, String.class, 10);
        addField(DIMENSION3_FIELD, String.class, 10);
        addField(ITEM_IMAGE_FIELD, Icon.class, 10);
        addField(CURRENT_PRICE_FIELD, String.class, 10);
        addField(CURRENT_TAX_FIELD, String.class, 10);
        addField(PRODUCT_DETAILS_URL_FIELD, String.class, 10);
        addField("vendor", IVendor.class);
    }

    protected BigDecimal calculateCurrentTax() {
        // With no price there is nothing to tax, so the tax stays null.
        if (getCurrentPrice() == null) {
            return null;
        }

        // The tax location and the item's current-sale tax group both come from the station's
        // retail location.
        TaxLocation location = _taxHelper.getTaxLocationByRetailLocation(_stationState.getRetailLocationId());

        // Apply tax rules to hypothetical current sale
        List<TaxGroupRule> taxGroupRules = _taxHelper.getGroupRules(
                _taxHelper.getCurrentSaleItemTaxGroup(getModeledItem(), null, _stationState.getRetailLocationId()), location);

        // Builds a sale line for the item with keyboard as the input type and a quantity of one,
        // so the result is the tax on a single unit.
        ISaleReturnLineItem lineItem = ItemLocator.getLocator().getSaleLineItem(getModeledItem(), SaleItemType.SALE, false, HardwareType.forUse("KEYBOARD", "KEYBOARD"));
        lineItem.setQuantity(BigDecimal.ONE);
        IRetailTransaction trans = DataFactory.createObject(IRetailTransaction.class);
        IRetailTransactionLineItem[] retailLines = new IRetailTransactionLineItem[]{lineItem};

        // The tax modifiers are created from the group rules first, so the loop below has
        // modifiers to set amounts on.
        _taxHelper.createSaleTaxModifiers(lineItem, taxGroupRules);

        // Every modifier's line and transaction taxable amounts are set to the current unit price
        // before the calculator runs.
        for (ISaleTaxModifier taxMod : lineItem.getTaxModifiers()) {
            taxMod.setTaxableAmount(getCurrentPrice());
            taxMod.setTranTaxableAmt(getCurrentPrice());
        }
        // The line is added to a newly created transaction before the calculator handles it; the
        // tax returned is read back from the line.
        trans.addRetailTransactionLineItem(lineItem);
        _taxModCalc.handleLineItemEvent(retailLines);

        return _taxHelper.getTax(lineItem);
    }

    protected BigDecimal countOnHand(List<IInvLookupResult> argInfo) {
        // Starts from zero, so an empty list gives a total of zero.
        BigDecimal onHandCount = BigDecimal.ZERO;
        String onhandId = ConfigurationMgr.getOnHandInventoryBucketId();
        for (IInvLookupResult ledger : argInfo) {
            // Calling equals on the configured id means a result with a null bucket id is skipped
            // rather than causing an exception. For example, on-hand entries of 5 and 3 plus 7 in
            // another bucket give a total of 8.
            if (onhandId.equals(ledger.getBucketId())) {
                // A null unit count goes through NumberUtils.nonNull before it is added to the
                // total.
                onHandCount = onHandCount.add(NumberUtils.nonNull(ledger.getUnitcount()));
            }
        }

        return onHandCount;
    }

    protected EditModelField<Object> createDef(String argFieldName, ICardinality argCardinality) {
        // Builds an Object-typed definition for fields whose chosen value is a single object
        // rather than a list.
        return EditModelField.makeFieldDef(this, argFieldName, Object.class, 0, argCardinality);
    }

    protected DefaultCategoryDataset createSalesTrendChartDataset() {
        // This dataset factory is protected, so a subclass can supply a different category dataset
        // for new chart models.
        return new DefaultCategoryDataset();
    }

    protected IChartModel createSalesTrendChartModel() {
        // A chart model with no properties and an empty title. Its dataset starts as a new
        // category dataset and can be replaced through setDataset.
        return new IChartModel() {
            private Dataset dataset_ = createSalesTrendChartDataset();
            private String _formatterType;

            @Override
            public Dataset getDataset() {
                return dataset_;
            }

            public String getDateFormatterType() {
                return _formatterType;
            }

            @Override
            public Map<String, Object> getProperties() {
                return null;
            }

            public String getTitle() {
                return "";
            }

            @Override
            public void setDataset(Dataset argDataset) {
                dataset_ = argDataset;
            }

            public void setDateFormatterType(String argFormatter) {
                _formatterType = argFormatter;
            }
        };
    }

    protected void initializeDimensions(List<IItemDimensionType> argDimensionTypes) {
        // These default labels and null values remain for any dimension sequence that the types do
        // not supply.
        IFormattable dimension1Name = FF.getTranslatable("_itemResultDimension1Colon");
        IFormattable dimension2Name = FF.getTranslatable("_itemResultDimension2Colon");
        IFormattable dimension3Name = FF.getTranslatable("_itemResultDimension3Colon");
        String dimension1Value = null;
        String dimension2Value = null;
        String dimension3Value = null;

        if (argDimensionTypes != null) {
            for (IItemDimensionType type : argDimensionTypes) {
                // Only sequences 1 to 3 are used, and any other sequence is ignored. If two types
                // share a sequence, the later one wins. For example, types with sequences 1 and 2
                // leave dimension 3 with its default label and a null value.
                switch (type.getSequence()) {
                    case 1: {
                        IFormattable name1 = FF.getLiteral(type.getDescription());
                        dimension1Name = FF.getTranslatable("_itemResultDimensionName", name1);
                        // The value is this item's own description for that dimension, looked up
                        // by the type's sequence.
                        dimension1Value = _itemStyleHelper.getItemDimensionDescription(getModeledItem(), type.getSequence());
                        break;
                    }
                    case 2: {
                        IFormattable name2 = FF.getLiteral(type.getDescription());
                        dimension2Name = FF.getTranslatable("_itemResultDimensionName", name2);
                        dimension2Value = _itemStyleHelper.getItemDimensionDescription(getModeledItem(), type.getSequence());
                        break;
                    }
                    case 3: {
                        IFormattable name3 = FF.getLiteral(type.getDescription());
                        dimension3Name = FF.getTranslatable("_itemResultDimensionName", name3);
                        dimension3Value = _itemStyleHelper.getItemDimensionDescription(getModeledItem(), type.getSequence());
                        break;
                    }
                }
            }
        }
        // The labels are turned into view strings only after the loop, so each one reflects the
        // last type that replaced it.
        _dimension1Name = dimension1Name.toString(OutputContextType.VIEW);
        _dimension2Name = dimension2Name.toString(OutputContextType.VIEW);
        _dimension3Name = dimension3Name.toString(OutputContextType.VIEW);

        _dimension1 = dimension1Value;
        _dimension2 = dimension2Value;
        _dimension3 = dimension3Value;
    }

    protected IChartModel updateDataset(IChartModel argModel) {
        // A missing model is created here, which is how the first weekly history update can
        // produce a chart before anyone has called the getter.
        IChartModel model = argModel == null ? createSalesTrendChartModel() : argModel;
        if (!(model.getDataset() instanceof DefaultCategoryDataset)) {
            // Make sure the dataset is a category dataset
            model.setDataset(new DefaultCategoryDataset());
        }

        DefaultCategoryDataset dataset = (DefaultCategoryDataset) model.getDataset();
        // The same dataset is reused across updates, so clearing it stops weeks from an earlier
        // list from staying in the chart.
        dataset.clear();

        List<?> values = itemSalesWeeksHistoryDef_.getEnumeratedPossibleValues();

        if (values != null) {
            // The list is read from its last element to its first, so the last entry becomes the
            // first chart column. For example, [w3, w2, w1] is plotted as w1, w2, w3. Entries that
            // are not ItemSalesWeeksHistory are skipped.
            for (int i = values.size() - 1; i >= 0; i--) {
                Object o = values.get(i);
                if (o instanceof ItemSalesWeeksHistory) {
                    ItemSalesWeeksHistory weeksHistory = (ItemSalesWeeksHistory) o;
                    // Each week adds one value under a single translated series key, with the
                    // week's formatted begin date as the column key. Two weeks that format to the
                    // same date share one column, and the later one's value replaces the earlier.
                    dataset.addValue(weeksHistory.getQuantity(),
                            FF.getTranslatable("_IL_SalesTrendChartValue").toString(OutputContextType.VIEW),
                            FormatterFactory.getInstance().getDateMonthNameDayFormatter().format(weeksHistory.getWeeksBeginDate(), OutputContextType.VIEW));
                }
            }
        }
        return model;
    }
}
