/*
 * Holds the criteria of an item lookup form as an edit model: text fields for identifiers, price,
 * manufacturer and codes, four dimension fields, and six item property drop-downs built from the
 * ITEM_PROP_GROUP code category when that category has entries. Writes through setValue are routed
 * three ways. Property selections go to setItemPropValue, exclude check boxes go to
 * setExcludedItemProps, and every other key goes to the inherited store, with dimension
 * availability re-evaluated when the item id changes. Included and excluded property choices live
 * in four maps keyed by code category, so each group keeps at most one entry per map. Dimension
 * fields start unavailable and open only once an item id and a first merchandise level are
 * present.
 */
package dtv.pos.inventory.lookup;

import dtv.data2.access.DataFactory;
import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.form.EditModelField;
import dtv.pos.framework.form.ValueWrapperFactory;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.IEditModelField;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.pos.inventory.lookup.advanced.type.ItemLookupCodeValueWrapper;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.com.ICodeValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("serial")
public class ItemLookupFormData extends AbstractMerchHierarchyEditModel implements IHasItemDimensions {

    /**
     * Public keys under which the constructor registers its fields; callers pass them to setValue
     * and getValue.
     */
    public static final String UPC_FIELD = "upc";
    public static final String NAME_FIELD = "name";
    public static final String PRICE_FIELD = "currentPrice";
    public static final String MANUFACTURER_FIELD = "manufacturer";
    public static final String NONMERCH_CODE_FIELD = "nonmerchandiseCode";
    public static final String ITEM_ID_FIELD = "itemId";
    public static final String DESCR_FIELD = "description";
    public static final String SERIAL_NUMBER_FIELD = "serialNumber";
    public static final String STYLE_FIELD = "styleId";
    public static final String DIM1_FIELD = "dimension1";
    public static final String DIM2_FIELD = "dimension2";
    public static final String DIM3_FIELD = "dimension3";
    public static final String DIM4_FIELD = "dimension4";
    public static final String ITEM_LVLCODE = "itemLvlCode";
    public static final String ITEM_TYPECODE = "itemTypeCode";
    public static final String ITEM_GROUP_FIELD = "itemGroupField";

    /**
     * Code category whose entries name the property groups; makeItemPropFields reads it and
     * getItemGroup returns this name, not a selected group.
     */
    private static final String ITEM_GROUP_CATEGORY = "ITEM_PROP_GROUP";

    /**
     * Keys of the six property drop-downs; setValue sends these to setItemPropValue instead of
     * straight to the inherited store.
     */
    private static final String ITEM_PROP1_FIELD = "itemProp1";
    private static final String ITEM_PROP2_FIELD = "itemProp2";
    private static final String ITEM_PROP3_FIELD = "itemProp3";
    private static final String ITEM_PROP4_FIELD = "itemProp4";
    private static final String ITEM_PROP5_FIELD = "itemProp5";
    private static final String ITEM_PROP6_FIELD = "itemProp6";
    /**
     * Keys of the six exclude check boxes; they are created NOT_AVAILABLE and opened by
     * setItemPropValue when a concrete value is chosen.
     */
    private static final String ITEM_PROP1_EXCLUDED_FIELD = "itemProp1Excluded";
    private static final String ITEM_PROP2_EXCLUDED_FIELD = "itemProp2Excluded";
    private static final String ITEM_PROP3_EXCLUDED_FIELD = "itemProp3Excluded";
    private static final String ITEM_PROP4_EXCLUDED_FIELD = "itemProp4Excluded";
    private static final String ITEM_PROP5_EXCLUDED_FIELD = "itemProp5Excluded";
    private static final String ITEM_PROP6_EXCLUDED_FIELD = "itemProp6Excluded";
    /**
     * Keys of the six group label fields, whose values are resolved once in makeItemPropFields.
     */
    private static final String ITEM_PROP1_DESC_FIELD = "itemProp1Desc";
    private static final String ITEM_PROP2_DESC_FIELD = "itemProp2Desc";
    private static final String ITEM_PROP3_DESC_FIELD = "itemProp3Desc";
    private static final String ITEM_PROP4_DESC_FIELD = "itemProp4Desc";
    private static final String ITEM_PROP5_DESC_FIELD = "itemProp5Desc";
    private static final String ITEM_PROP6_DESC_FIELD = "itemProp6Desc";

    /**
     * Included group choices keyed by category; in this class only the unchecking branch of
     * setExcludedItemProps adds to it.
     */
    private final Map<String, ICodeValue> itemGroups_ = new HashMap<>();
    /**
     * Excluded group choices keyed by category; a second exclusion in the same group replaces the
     * first.
     */
    private final Map<String, ICodeValue> excludeItemGroups_ = new HashMap<>();
    /**
     * Included concrete value per group keyed by category; setItemPropValue writes it when the
     * group is not already excluded.
     */
    private final Map<String, ICodeValue> itemGroupDetails_ = new HashMap<>();
    /**
     * Excluded concrete value per group keyed by category; setItemPropValue checks this map to
     * decide which side a new choice belongs to.
     */
    private final Map<String, ICodeValue> excludeItemGroupDetails_ = new HashMap<>();
    /**
     * Values of dimensions 1 to 4 at indexes 0 to 3; the parallel label array is written only by
     * setDimensionLabel.
     */
    private final String[] dimensions_ = new String[4];
    private final String[] dimensionLabels_ = new String[4];

    private String upc_ = null;
    private String itemId_ = null;
    private String description_ = null;
    private String styleId_ = null;
    private String currentPrice_ = null;
    private String nonmerchandiseCode_ = null;
    private String name_ = null;
    private String manufacturer_ = null;
    private String serialNumber_ = null;
    private String itemLvlCode_ = null;
    private String itemTypeCode_ = null;
    /**
     * Current selection of each drop-down, possibly the all entry; set to the first list element
     * at construction when groups exist, otherwise left null.
     */
    private ICodeValue _itemProp1 = null;
    private ICodeValue _itemProp2 = null;
    private ICodeValue _itemProp3 = null;
    private ICodeValue _itemProp4 = null;
    private ICodeValue _itemProp5 = null;
    private ICodeValue _itemProp6 = null;
    /**
     * Exclude flags copied from the check boxes by setExcludedItemProps.
     */
    private boolean _itemProp1Excluded;
    private boolean _itemProp2Excluded;
    private boolean _itemProp3Excluded;
    private boolean _itemProp4Excluded;
    private boolean _itemProp5Excluded;
    private boolean _itemProp6Excluded;
    /**
     * Localized group names taken from each group's description in makeItemPropFields; null when
     * no groups are configured.
     */
    private String _itemProp1Desc;
    private String _itemProp2Desc;
    private String _itemProp3Desc;
    private String _itemProp4Desc;
    private String _itemProp5Desc;
    private String _itemProp6Desc;

    /**
     * Localized text of each drop-down's all-values entry. Instance initializers run after the
     * super constructor returns and before the constructor body, so these are set before
     * makeItemPropFields uses them.
     */
    private final String ITEM_GROUP_PROP_1_ALL = FormattableFactory.getInstance().getSimpleFormattable("_itemLookupComboProp1All")
            .toString(OutputContextType.VIEW);
    private final String ITEM_GROUP_PROP_2_ALL = FormattableFactory.getInstance().getSimpleFormattable("_itemLookupComboProp2All")
            .toString(OutputContextType.VIEW);
    private final String ITEM_GROUP_PROP_3_ALL = FormattableFactory.getInstance().getSimpleFormattable("_itemLookupComboProp3All")
            .toString(OutputContextType.VIEW);
    private final String ITEM_GROUP_PROP_4_ALL = FormattableFactory.getInstance().getSimpleFormattable("_itemLookupComboProp4All")
            .toString(OutputContextType.VIEW);
    private final String ITEM_GROUP_PROP_5_ALL = FormattableFactory.getInstance().getSimpleFormattable("_itemLookupComboProp5All")
            .toString(OutputContextType.VIEW);
    private final String ITEM_GROUP_PROP_6_ALL = FormattableFactory.getInstance().getSimpleFormattable("_itemLookupComboProp6All")
            .toString(OutputContextType.VIEW);
    /**
     * Code given to the pseudo all-values entry; comparing a selection's code against it separates
     * a whole-group choice from a concrete value.
     */
    private final String SELECT_ALL = "SELECT_ALL";

    /**
     * Registers every field and then closes the dimension fields, so a fresh form offers no
     * dimension input until setValue receives an item id.
     */
    public ItemLookupFormData() {
        super(FF.getTranslatable("_itemLookUpFormName"), FF.getTranslatable("_itemLookUpFormDescription"));

        addField(ITEM_ID_FIELD, String.class);
        addField(DESCR_FIELD, String.class);
        addField(SERIAL_NUMBER_FIELD, String.class);
        addField(UPC_FIELD, String.class);
        addField(NAME_FIELD, String.class);
        addField(PRICE_FIELD, String.class);
        addField(MANUFACTURER_FIELD, String.class);
        addField(NONMERCH_CODE_FIELD, String.class);
        addField(ITEM_GROUP_FIELD, String.class, 10);

        makeMerchHierarchyFields();
        // Property fields are added only when ITEM_PROP_GROUP has entries; otherwise none of the
        // itemProp keys exist on this model.
        makeItemPropFields();

        addField(STYLE_FIELD, String.class);

        addField(DIM1_FIELD, String.class);
        addField(DIM2_FIELD, String.class);
        addField(DIM3_FIELD, String.class);
        addField(DIM4_FIELD, String.class);

        // Dimensions start unavailable; enableDimensions opens them later, driven by the item id
        // and first merchandise level.
        enableField(DIM1_FIELD, false);
        enableField(DIM2_FIELD, false);
        enableField(DIM3_FIELD, false);
        enableField(DIM4_FIELD, false);

        addField(ITEM_LVLCODE, String.class);
        addField(ITEM_TYPECODE, String.class);

        initializeFieldState();
    }

    /**
     * Keyed by the code's category, so it replaces any earlier exclusion of the same group; a null
     * code fails on getCategory.
     */
    public void addExcludeItemGroup(ICodeValue argCode) {
        this.excludeItemGroups_.put(argCode.getCategory(), argCode);
    }

    /**
     * Same keying as addExcludeItemGroup, so only the latest excluded value of a group is kept.
     */
    public void addExcludeItemGroupDetail(ICodeValue argCode) {
        this.excludeItemGroupDetails_.put(argCode.getCategory(), argCode);
    }

    /**
     * Keyed by category; a later value of the same group overwrites the earlier one.
     */
    public void addItemGroup(ICodeValue argCode) {
        this.itemGroups_.put(argCode.getCategory(), argCode);
    }

    /**
     * Keyed by category; setItemPropValue calls this for each concrete choice in a group that is
     * not excluded.
     */
    public void addItemGroupDetail(ICodeValue argCode) {
        this.itemGroupDetails_.put(argCode.getCategory(), argCode);
    }

    /**
     * Price is held as entered text; nothing here parses or checks it.
     */
    public String getCurrentPrice() {
        return this.currentPrice_;
    }

    public String getDescription() {
        return this.description_;
    }

    public String getDimension1() {
        return this.dimensions_[0];
    }

    public String getDimension2() {
        return this.dimensions_[1];
    }

    public String getDimension3() {
        return this.dimensions_[2];
    }

    public String getDimension4() {
        return this.dimensions_[3];
    }

    /**
     * Valid indexes are 0 to 3; any other index raises ArrayIndexOutOfBoundsException from the
     * array access.
     */
    @Override
    public String getDimensionLabel(int argDimensionIndex) {
        return this.dimensionLabels_[argDimensionIndex];
    }

    /**
     * Same 0 to 3 range as the label lookup; the slot is null until a value is set.
     */
    @Override
    public String getDimensionValue(int argDimensionIndex) {
        return this.dimensions_[argDimensionIndex];
    }

    /**
     * Returns the live map rather than a copy; setExcludedItemProps and setItemPropValue add and
     * remove entries through these getters.
     */
    public Map<String, ICodeValue> getExcludeItemGroupDetails() {
        return this.excludeItemGroupDetails_;
    }

    public Map<String, ICodeValue> getExcludeItemGroups() {
        return this.excludeItemGroups_;
    }

    /**
     * Returns the constant category name that lists the groups, not any selected value.
     */
    public String getItemGroup() {
        return ITEM_GROUP_CATEGORY;
    }

    public Map<String, ICodeValue> getItemGroupDetails() {
        return this.itemGroupDetails_;
    }

    /**
     * Returns the field key constant, not the value held in that field.
     */
    public String getItemGroupField() {
        return ITEM_GROUP_FIELD;
    }

    public Map<String, ICodeValue> getItemGroups() {
        return this.itemGroups_;
    }

    public String getItemId() {
        return this.itemId_;
    }

    public String getItemLvlCode() {
        return this.itemLvlCode_;
    }

    /**
     * Value held in drop-down 1, which may be the all entry; null when no property groups exist.
     */
    public ICodeValue getItemProp1() {
        return this._itemProp1;
    }

    public String getItemProp1Desc() {
        return this._itemProp1Desc;
    }

    public boolean getItemProp1Excluded() {
        return this._itemProp1Excluded;
    }

    public ICodeValue getItemProp2() {
        return this._itemProp2;
    }

    public String getItemProp2Desc() {
        return this._itemProp2Desc;
    }

    public boolean getItemProp2Excluded() {
        return this._itemProp2Excluded;
    }

    public ICodeValue getItemProp3() {
        return this._itemProp3;
    }

    public String getItemProp3Desc() {
        return this._itemProp3Desc;
    }

    public boolean getItemProp3Excluded() {
        return this._itemProp3Excluded;
    }

    public ICodeValue getItemProp4() {
        return this._itemProp4;
    }

    public String getItemProp4Desc() {
        return this._itemProp4Desc;
    }

    public boolean getItemProp4Excluded() {
        return this._itemProp4Excluded;
    }

    public ICodeValue getItemProp5() {
        return this._itemProp5;
    }

    public String getItemProp5Desc() {
        return this._itemProp5Desc;
    }

    public boolean getItemProp5Excluded() {
        return this._itemProp5Excluded;
    }

    public ICodeValue getItemProp6() {
        return this._itemProp6;
    }

    public String getItemProp6Desc() {
        return this._itemProp6Desc;
    }

    public boolean getItemProp6Excluded() {
        return this._itemProp6Excluded;
    }

    public String getItemTypeCode() {
        return this.itemTypeCode_;
    }

    public String getManufacturer() {
        return this.manufacturer_;
    }

    public String getName() {
        return this.name_;
    }

    public String getNonmerchandiseCode() {
        return this.nonmerchandiseCode_;
    }

    public String getSerialNumber() {
        return this.serialNumber_;
    }

    public String getStyleId() {
        return this.styleId_;
    }

    /**
     * @return the UPC
     */
    public String getUpc() {
        // Holds the entered UPC text as given.
        return this.upc_;
    }

    public void setCurrentPrice(String argCurrentPrice) {
        currentPrice_ = argCurrentPrice;
    }

    public void setDescription(String argDescription) {
        description_ = argDescription;
    }

    /**
     * Writes slot 0; setDimensionValue with index 0 also lands here.
     */
    public void setDimension1(String newValue) {
        dimensions_[0] = newValue;
    }

    public void setDimension2(String newValue) {
        dimensions_[1] = newValue;
    }

    public void setDimension3(String newValue) {
        dimensions_[2] = newValue;
    }

    public void setDimension4(String newValue) {
        dimensions_[3] = newValue;
    }

    /**
     * Writes the label array directly; an index outside 0 to 3 raises
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public void setDimensionLabel(int argDimensionIndex, String newValue) {
        dimensionLabels_[argDimensionIndex] = newValue;
    }

    @Override
    public void setDimensionValue(int argDimensionIndex, String newValue) {
        // Maps index 0 to 3 onto setDimension1 to setDimension4; for example index 2 calls
        // setDimension3, which writes dimensions_[2]. Any other index throws, and the message
        // bound 3 is computed from the array length.
        switch (argDimensionIndex) {
            case 0: {
                setDimension1(newValue);
                break;
            }
            case 1: {
                setDimension2(newValue);
                break;
            }
            case 2: {
                setDimension3(newValue);
                break;
            }
            case 3: {
                setDimension4(newValue);
                break;
            }
            default: {
                throw new IllegalArgumentException("Invalid dimension index [" + argDimensionIndex
                        + "] valid values are between 0 and " + (dimensions_.length - 1) + ", inclusive.");
            }
        }
    }

    public void setItemId(String argItemId) {
        this.itemId_ = argItemId;
    }

    public void setItemLvlCode(String itemLvlCode) {
        this.itemLvlCode_ = itemLvlCode;
    }

    public void setItemProp1(ICodeValue itemProp1) {
        this._itemProp1 = itemProp1;
    }

    public void setItemProp1Desc(String argItemProp1Des) {
        this._itemProp1Desc = argItemProp1Des;
    }

    public void setItemProp1Excluded(boolean argValue) {
        this._itemProp1Excluded = argValue;
    }

    public void setItemProp2(ICodeValue itemProp2) {
        this._itemProp2 = itemProp2;
    }

    public void setItemProp2Desc(String argItemProp2Des) {
        this._itemProp2Desc = argItemProp2Des;
    }

    public void setItemProp2Excluded(boolean argValue) {
        this._itemProp2Excluded = argValue;
    }

    public void setItemProp3(ICodeValue itemProp3) {
        this._itemProp3 = itemProp3;
    }

    public void setItemProp3Desc(String argItemProp3Des) {
        this._itemProp3Desc = argItemProp3Des;
    }

    public void setItemProp3Excluded(boolean argValue) {
        this._itemProp3Excluded = argValue;
    }

    public void setItemProp4(ICodeValue itemProp4) {
        this._itemProp4 = itemProp4;
    }

    public void setItemProp4Desc(String argItemProp4Des) {
        this._itemProp4Desc = argItemProp4Des;
    }

    public void setItemProp4Excluded(boolean argValue) {
        this._itemProp4Excluded = argValue;
    }

    public void setItemProp5(ICodeValue itemProp5) {
        this._itemProp5 = itemProp5;
    }

    public void setItemProp5Desc(String argItemProp5Des) {
        this._itemProp5Desc = argItemProp5Des;
    }

    public void setItemProp5Excluded(boolean argValue) {
        this._itemProp5Excluded = argValue;
    }

    public void setItemProp6(ICodeValue itemProp6) {
        this._itemProp6 = itemProp6;
    }

    public void setItemProp6Desc(String argItemProp6Des) {
        this._itemProp6Desc = argItemProp6Des;
    }

    public void setItemProp6Excluded(boolean argValue) {
        this._itemProp6Excluded = argValue;
    }

    public void setItemTypeCode(String itemTypeCode) {
        this.itemTypeCode_ = itemTypeCode;
    }

    public void setManufacturer(String newValue) {
        manufacturer_ = newValue;
    }

    public void setName(String argName) {
        name_ = argName;
    }

    public void setNonmerchandiseCode(String argNonmerchandiseCode) {
        nonmerchandiseCode_ = argNonmerchandiseCode;
    }

    public void setSerialNumber(String argSerialNumber) {
        this.serialNumber_ = argSerialNumber;
    }

    public void setStyleId(String newValue) {
        styleId_ = newValue;
    }

    /**
     * @param newValue the UPC to set
     */
    public void setUpc(String newValue) {
        upc_ = newValue;
    }

    @Override
    public void setValue(String argFieldKey, Object argValue) {
        // Property drop-downs bypass the inherited store at this point; setItemPropValue passes
        // only concrete values on to super.setValue.
        if (ITEM_PROP1_FIELD.equals(argFieldKey) || ITEM_PROP2_FIELD.equals(argFieldKey)
                || ITEM_PROP3_FIELD.equals(argFieldKey) || ITEM_PROP4_FIELD.equals(argFieldKey)
                || ITEM_PROP5_FIELD.equals(argFieldKey) || ITEM_PROP6_FIELD.equals(argFieldKey)) {
            setItemPropValue(argFieldKey, argValue);
        } else if (ITEM_PROP1_EXCLUDED_FIELD.equals(argFieldKey) || ITEM_PROP2_EXCLUDED_FIELD.equals(argFieldKey)
                || ITEM_PROP3_EXCLUDED_FIELD.equals(argFieldKey) || ITEM_PROP4_EXCLUDED_FIELD.equals(argFieldKey)
                || ITEM_PROP5_EXCLUDED_FIELD.equals(argFieldKey) || ITEM_PROP6_EXCLUDED_FIELD.equals(argFieldKey)) {
            // Exclude check boxes never reach super.setValue; their state lives in the
            // itemPropNExcluded fields and the exclude maps.
            setExcludedItemProps(argFieldKey, argValue);
        } else {
            super.setValue(argFieldKey, argValue);
            // Dimensions are re-evaluated only after the id is stored, because enableDimensions
            // reads it back through getValue.
            if (ITEM_ID_FIELD.equals(argFieldKey)) {
                enableDimensions();
            }
        }

    }

    /**
     * True when at least one dimension field is not NOT_AVAILABLE; the checks stop at the first
     * open field, and false means all four are closed.
     */
    protected boolean dimensionsAreEnabled() {
        boolean enabled = false;

        if (!getFieldDef(DIM1_FIELD).getCardinality().equals(ICardinality.NOT_AVAILABLE)) {
            enabled = true;
        } else if (!getFieldDef(DIM2_FIELD).getCardinality().equals(ICardinality.NOT_AVAILABLE)) {
            enabled = true;
        } else if (!getFieldDef(DIM3_FIELD).getCardinality().equals(ICardinality.NOT_AVAILABLE)) {
            enabled = true;
        } else if (!getFieldDef(DIM4_FIELD).getCardinality().equals(ICardinality.NOT_AVAILABLE)) {
            enabled = true;
        } else {
            enabled = false;
        }

        return enabled;

    }

    /**
     * Clears all four values; the labels are kept.
     */
    protected void emptyDimensions() {
        Arrays.fill(dimensions_, null);
    }

    protected void enableDimensions() {

        Object value = getValue(ITEM_ID_FIELD);
        // An absent item id closes all four dimensions.
        if (value == null) {
            enableField(DIM1_FIELD, false);
            enableField(DIM2_FIELD, false);
            enableField(DIM3_FIELD, false);
            enableField(DIM4_FIELD, false);
        } else {
            // With an id present, dimensions open only when merchLevel1Id is non-null and
            // non-empty; otherwise their current availability is left as it was.
            if (getValue("merchLevel1Id") != null && !getValue("merchLevel1Id").toString().equals("")) {
                enableField(DIM1_FIELD, true);
                enableField(DIM2_FIELD, true);
                enableField(DIM3_FIELD, true);
                enableField(DIM4_FIELD, true);
            }
        }

    }

    /**
     * Availability is expressed through cardinality: OPTIONAL when enabled, NOT_AVAILABLE when
     * not.
     */
    protected void enableField(String argFieldDef, boolean argIsEnabled) {
        IEditModelField<?> field = getFieldDef(argFieldDef);
        ICardinality card;
        if (argIsEnabled) {
            card = ICardinality.OPTIONAL;
        } else {
            card = ICardinality.NOT_AVAILABLE;
        }
        field.setCardinality(card);
    }

    /**
     * Changes availability only when the parent field's value changed, so picking the same
     * drop-down value again leaves the check box as it was.
     */
    protected void enableField(String argFieldDef, boolean argIsEnabled, boolean argIsParentFieldChanged) {
        if (argIsParentFieldChanged) {
            enableField(argFieldDef, argIsEnabled);
        }
    }

    protected void makeItemPropFields() {
        // NOTE: Getting exposed item prop's, if any.
        List<? extends ICodeValue> itemGroups = CodeLocator.getCodeValues(ConfigurationMgr.getOrganizationId(), ITEM_GROUP_CATEGORY);
        // With no groups configured, no property fields are added and the six selection and label
        // fields stay null.
        if (itemGroups.isEmpty()) {
            return;
        }

        // NOTE: Item prop's can be in any sort order, reordering in case if
        // they are not assigned in sort order
        itemGroups.sort((cv1, cv2) -> {
            return cv1.getSortOrder() - cv2.getSortOrder();
        });

        // One wrapper factory is shared by all six drop-downs.
        IValueWrapperFactory wrapperFactory = ValueWrapperFactory.makeWrapperFactory(ItemLookupCodeValueWrapper.class);
        // Groups are taken by position after sorting, so the first six entries become properties 1
        // to 6. A category that has any entries must hold at least six, or get raises
        // IndexOutOfBoundsException.
        List<? extends ICodeValue> itemProp1Values = preForDisplay(itemGroups.get(0), ITEM_GROUP_PROP_1_ALL);
        List<? extends ICodeValue> itemProp2Values = preForDisplay(itemGroups.get(1), ITEM_GROUP_PROP_2_ALL);
        List<? extends ICodeValue> itemProp3Values = preForDisplay(itemGroups.get(2), ITEM_GROUP_PROP_3_ALL);
        List<? extends ICodeValue> itemProp4Values = preForDisplay(itemGroups.get(3), ITEM_GROUP_PROP_4_ALL);
        List<? extends ICodeValue> itemProp5Values = preForDisplay(itemGroups.get(4), ITEM_GROUP_PROP_5_ALL);
        List<? extends ICodeValue> itemProp6Values = preForDisplay(itemGroups.get(5), ITEM_GROUP_PROP_6_ALL);

        // Each group description is resolved through the formattable factory for the view before
        // being stored as the drop-down label.
        this._itemProp1Desc = FormattableFactory.getInstance().getSimpleFormattable(itemGroups.get(0).getDescription())
                .toString(OutputContextType.VIEW);
        this._itemProp2Desc = FormattableFactory.getInstance().getSimpleFormattable(itemGroups.get(1).getDescription())
                .toString(OutputContextType.VIEW);
        this._itemProp3Desc = FormattableFactory.getInstance().getSimpleFormattable(itemGroups.get(2).getDescription())
                .toString(OutputContextType.VIEW);
        this._itemProp4Desc = FormattableFactory.getInstance().getSimpleFormattable(itemGroups.get(3).getDescription())
                .toString(OutputContextType.VIEW);
        this._itemProp5Desc = FormattableFactory.getInstance().getSimpleFormattable(itemGroups.get(4).getDescription())
                .toString(OutputContextType.VIEW);
        this._itemProp6Desc = FormattableFactory.getInstance().getSimpleFormattable(itemGroups.get(5).getDescription())
                .toString(OutputContextType.VIEW);

        // Each drop-down gets its prepared list and starts on its first element, the entry with
        // the lowest sort order. That value is stored through the setter rather than setValue, so
        // no exclusion bookkeeping runs at construction.
        addField(EditModelField.makeFieldDef(this, ITEM_PROP1_FIELD, ICodeValue.class, 2, null,
                ICardinality.OPTIONAL, itemProp1Values, null, wrapperFactory, null));
        setItemProp1(itemProp1Values.get(0));

        addField(EditModelField.makeFieldDef(this, ITEM_PROP2_FIELD, ICodeValue.class, 2, null,
                ICardinality.OPTIONAL, itemProp2Values, null, wrapperFactory, null));
        setItemProp2(itemProp2Values.get(0));

        addField(EditModelField.makeFieldDef(this, ITEM_PROP3_FIELD, ICodeValue.class, 2, null,
                ICardinality.OPTIONAL, itemProp3Values, null, wrapperFactory, null));
        setItemProp3(itemProp3Values.get(0));

        addField(EditModelField.makeFieldDef(this, ITEM_PROP4_FIELD, ICodeValue.class, 2, null,
                ICardinality.OPTIONAL, itemProp4Values, null, wrapperFactory, null));
        setItemProp4(itemProp4Values.get(0));

        addField(EditModelField.makeFieldDef(this, ITEM_PROP5_FIELD, ICodeValue.class, 2, null,
                ICardinality.OPTIONAL, itemProp5Values, null, wrapperFactory, null));
        setItemProp5(itemProp5Values.get(0));

        addField(EditModelField.makeFieldDef(this, ITEM_PROP6_FIELD, ICodeValue.class, 2, null,
                ICardinality.OPTIONAL, itemProp6Values, null, wrapperFactory, null));
        setItemProp6(itemProp6Values.get(0));

        // Exclude check boxes start unavailable; setItemPropValue opens one when a concrete value
        // replaces a different selection.
        addField(EditModelField.makeFieldDef(this, ITEM_PROP1_EXCLUDED_FIELD, boolean.class, 2,
                ICardinality.NOT_AVAILABLE));
        addField(EditModelField.makeFieldDef(this, ITEM_PROP2_EXCLUDED_FIELD, boolean.class, 2,
                ICardinality.NOT_AVAILABLE));
        addField(EditModelField.makeFieldDef(this, ITEM_PROP3_EXCLUDED_FIELD, boolean.class, 2,
                ICardinality.NOT_AVAILABLE));
        addField(EditModelField.makeFieldDef(this, ITEM_PROP4_EXCLUDED_FIELD, boolean.class, 2,
                ICardinality.NOT_AVAILABLE));
        addField(EditModelField.makeFieldDef(this, ITEM_PROP5_EXCLUDED_FIELD, boolean.class, 2,
                ICardinality.NOT_AVAILABLE));
        addField(EditModelField.makeFieldDef(this, ITEM_PROP6_EXCLUDED_FIELD, boolean.class, 2,
                ICardinality.NOT_AVAILABLE));

        // Label fields are optional and hold the group names resolved above.
        addField(EditModelField.makeFieldDef(this, ITEM_PROP1_DESC_FIELD, String.class, 2,
                ICardinality.OPTIONAL));
        addField(EditModelField.makeFieldDef(this, ITEM_PROP2_DESC_FIELD, String.class, 2,
                ICardinality.OPTIONAL));
        addField(EditModelField.makeFieldDef(this, ITEM_PROP3_DESC_FIELD, String.class, 2,
                ICardinality.OPTIONAL));
        addField(EditModelField.makeFieldDef(this, ITEM_PROP4_DESC_FIELD, String.class, 2,
                ICardinality.OPTIONAL));
        addField(EditModelField.makeFieldDef(this, ITEM_PROP5_DESC_FIELD, String.class, 2,
                ICardinality.OPTIONAL));
        addField(EditModelField.makeFieldDef(this, ITEM_PROP6_DESC_FIELD, String.class, 2,
                ICardinality.OPTIONAL));
    }

    protected List<ICodeValue> preForDisplay(ICodeValue argCodeValue, String argAllText) {
        // Pseudo entry standing for "all values" of the group
        ICodeValue codeValueAll = (ICodeValue) DataFactory.createObject(ICodeValue.class);
        // The pseudo entry takes the group's code as its category, the same category under which
        // the group's real values are fetched below, so both key the same slots in the selection
        // maps.
        codeValueAll.setOrganizationId(argCodeValue.getOrganizationId());
        codeValueAll.setCategory(argCodeValue.getCode());
        // The SELECT_ALL code is what setItemPropValue and setExcludedItemProps test to recognise
        // this entry.
        codeValueAll.setCode(SELECT_ALL);
        codeValueAll.setDescription(argAllText);

        List<ICodeValue> codeValues = new ArrayList<>();
        codeValues.add(codeValueAll);
        // Real values are read for the configured organization, while the pseudo entry copies the
        // organization of the group entry itself.
        codeValues.addAll(CodeLocator.getCodeValues(ConfigurationMgr.getOrganizationId(), argCodeValue.getCode()));

        // The pseudo entry is sorted together with the real values, so its position depends on its
        // own sort order; makeItemPropFields selects whichever element ends up first.
        codeValues.sort((v1, v2) -> {
            return v1.getSortOrder() - v2.getSortOrder();
        });

        return codeValues;
    }

    protected void removeValue(String argFieldDef) {
        @SuppressWarnings("unchecked")
        IEditModelField<Boolean> field = (IEditModelField<Boolean>) getFieldDef(argFieldDef);
        field.setValue(Boolean.FALSE);
    }

    protected void setExcludedItemProps(String argFieldKey, Object argValue) {
        // argValue must be a non-null Boolean; the unboxing cast fails otherwise.
        boolean booleanValue = (Boolean) argValue;
        ICodeValue selectedGroup;
        // Reads the value currently chosen in the matching drop-down and records the flag. Keys
        // outside the six exclude fields return without touching any map.
        switch (argFieldKey) {
            case ITEM_PROP1_EXCLUDED_FIELD: {
                selectedGroup = getItemProp1();
                setItemProp1Excluded(booleanValue);
                break;
            }

            case ITEM_PROP2_EXCLUDED_FIELD: {
                selectedGroup = getItemProp2();
                setItemProp2Excluded(booleanValue);
                break;
            }

            case ITEM_PROP3_EXCLUDED_FIELD: {
                selectedGroup = getItemProp3();
                setItemProp3Excluded(booleanValue);
                break;
            }

            case ITEM_PROP4_EXCLUDED_FIELD: {
                selectedGroup = getItemProp4();
                setItemProp4Excluded(booleanValue);
                break;
            }

            case ITEM_PROP5_EXCLUDED_FIELD: {
                selectedGroup = getItemProp5();
                setItemProp5Excluded(booleanValue);
                break;
            }

            case ITEM_PROP6_EXCLUDED_FIELD: {
                selectedGroup = getItemProp6();
                setItemProp6Excluded(booleanValue);
                break;
            }

            default:
                selectedGroup = null;

                return;
        }

        boolean isExcluded = (Boolean) argValue;
        // Checking a box moves the chosen value from the include maps into both exclude maps.
        // Example: with group COLOR set to RED, checking puts RED under COLOR in
        // excludeItemGroups_ and excludeItemGroupDetails_ and drops COLOR from itemGroups_ and
        // itemGroupDetails_.
        if (isExcluded) {
            addExcludeItemGroup(selectedGroup);
            addExcludeItemGroupDetail(selectedGroup);
            getItemGroups().remove(selectedGroup.getCategory());
            getItemGroupDetails().remove(selectedGroup.getCategory());
        } else if (!SELECT_ALL.equals(selectedGroup.getCode())) {

            // Exclude value is already selected, so we need to unSelect excluded value
            getExcludeItemGroupDetails().remove(selectedGroup.getCategory());
            getExcludeItemGroups().remove(selectedGroup.getCategory());

            // Add value into selections
            addItemGroupDetail(selectedGroup);
            addItemGroup(selectedGroup);
        }
    }

    protected void setItemPropValue(String argFieldKey, Object argValue) {
        // Null selections are ignored, leaving the field, the flags and every map unchanged.
        if (argValue == null) {
            return;
        }

        boolean isAllSelected;
        boolean hasFieldChanged;
        ICodeValue selectedValue;
        selectedValue = (ICodeValue) argValue;
        isAllSelected = SELECT_ALL.equals(selectedValue.getCode());
        // Compared with the value stored before this call, because the setter in the switch below
        // runs afterwards.
        hasFieldChanged = !selectedValue.equals(getValue(argFieldKey));

        switch (argFieldKey) {
            case ITEM_PROP1_FIELD: {
                // Switching to a different all entry resets the exclude box to false. The
                // three-argument enableField then closes the box for the all entry or opens it for
                // a concrete value, but only when the selection differs from before.
                if (isAllSelected && hasFieldChanged) {
                    removeValue(ITEM_PROP1_EXCLUDED_FIELD);
                }
                enableField(ITEM_PROP1_EXCLUDED_FIELD, !isAllSelected, hasFieldChanged);
                setItemProp1(selectedValue);
                break;
            }

            case ITEM_PROP2_FIELD: {
                if (isAllSelected && hasFieldChanged) {
                    removeValue(ITEM_PROP2_EXCLUDED_FIELD);
                }
                enableField(ITEM_PROP2_EXCLUDED_FIELD, !isAllSelected, hasFieldChanged);
                setItemProp2(selectedValue);
                break;
            }

            case ITEM_PROP3_FIELD: {
                if (isAllSelected && hasFieldChanged) {
                    removeValue(ITEM_PROP3_EXCLUDED_FIELD);
                }
                enableField(ITEM_PROP3_EXCLUDED_FIELD, !isAllSelected, hasFieldChanged);
                setItemProp3(selectedValue);
                break;
            }

            case ITEM_PROP4_FIELD: {
                if (isAllSelected && hasFieldChanged) {
                    removeValue(ITEM_PROP4_EXCLUDED_FIELD);
                }
                enableField(ITEM_PROP4_EXCLUDED_FIELD, !isAllSelected, hasFieldChanged);
                setItemProp4(selectedValue);
                break;
            }

            case ITEM_PROP5_FIELD: {
                if (isAllSelected && hasFieldChanged) {
                    removeValue(ITEM_PROP5_EXCLUDED_FIELD);
                }
                enableField(ITEM_PROP5_EXCLUDED_FIELD, !isAllSelected, hasFieldChanged);
                setItemProp5(selectedValue);
                break;
            }

            case ITEM_PROP6_FIELD: {
                if (isAllSelected && hasFieldChanged) {
                    removeValue(ITEM_PROP6_EXCLUDED_FIELD);
                }
                enableField(ITEM_PROP6_EXCLUDED_FIELD, !isAllSelected, hasFieldChanged);
                setItemProp6(selectedValue);
                break;
            }

            default:
                break;
        }

        // Choosing all removes the group from the exclude details if it is there, otherwise from
        // the include details; itemGroups_ and excludeItemGroups_ are not changed here.
        if (isAllSelected) {
            if (getExcludeItemGroupDetails().containsKey(selectedValue.getCategory())) {
                getExcludeItemGroupDetails().remove(selectedValue.getCategory());
            } else {
                getItemGroupDetails().remove(selectedValue.getCategory());
            }
        } else {
            // A concrete value stays on the side its group is already on. Example: if COLOR is
            // excluded with RED and BLUE is chosen, BLUE replaces RED in both exclude maps; if
            // COLOR is not excluded, BLUE becomes its included detail.
            if (getExcludeItemGroupDetails().containsKey(selectedValue.getCategory())) {
                addExcludeItemGroupDetail(selectedValue);
                addExcludeItemGroup(selectedValue);
            } else {
                addItemGroupDetail(selectedValue);
            }
            // Only concrete values reach the inherited store; the all entry is kept in the
            // itemPropN field alone.
            super.setValue(argFieldKey, selectedValue);
        }
    }
}
