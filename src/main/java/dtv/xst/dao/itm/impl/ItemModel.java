/*
 * Item row accessor. Scalar fields come from keyed reads, child rows such as deal properties,
 * dimension types, options and prompt properties come from related lists, and label properties,
 * options and the parent item come as single related objects. The generic parameter binds its
 * extended properties to IItemProperty. getPropertiesByCode filters the loaded deal property list,
 * and getItemImage builds an ItemImageId from this item's keys and asks DataFactory for the image.
 */
package dtv.xst.dao.itm.impl;

import dtv.data2.access.DataFactory;
import dtv.data2.access.impl.AbstractDataModelWithPropertyImpl;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.IItemDealProperty;
import dtv.xst.dao.itm.IItemDimensionType;
import dtv.xst.dao.itm.IItemImage;
import dtv.xst.dao.itm.IItemLabelProperties;
import dtv.xst.dao.itm.IItemOptions;
import dtv.xst.dao.itm.IItemPromptProperty;
import dtv.xst.dao.itm.IItemProperty;
import dtv.xst.dao.itm.ItemImageId;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Model of {@link IItem}.
 */
public class ItemModel extends AbstractDataModelWithPropertyImpl<IItemProperty> implements IItem {

    private static final long serialVersionUID = 1L;
    public String getClassName() { return getString("CLASS_NAME"); }
    public String getDescription() { return getString("DESCRIPTION"); }
    public String getDimension1() { return getString("DIMENSION1"); }
    public String getDimension2() { return getString("DIMENSION2"); }
    public String getDimension3() { return getString("DIMENSION3"); }
    public String getDimensionSystem() { return getString("DIMENSION_SYSTEM"); }
    public boolean getDisallowItemMatrixDisplay() { return getBooleanValue("DISALLOW_ITEM_MATRIX_DISPLAY"); }
    public String getExternalSystem() { return getString("EXTERNAL_SYSTEM"); }
    public List<IItemDealProperty> getItemDealProperties() { return getList("ItemDealProperties"); }
    public List<IItemDimensionType> getItemDimensionTypes() { return getList("ItemDimensionTypes"); }
    public String getItemId() { return getString("ITEM_ID"); }
    public IItemLabelProperties getItemLabelProperties() { return getRelated("ItemLabelProperties"); }
    public String getItemLevelCode() { return getString("ITEM_LEVEL_CODE"); }
    public List<IItemOptions> getItemOptions() { return getList("ItemOptions"); }
    public List<IItemPromptProperty> getItemPromptProperties() { return getList("ItemPromptProperties"); }
    public String getItemTypeCode() { return getString("ITEM_TYPE_CODE"); }
    public BigDecimal getListPrice() { return getDecimal("LIST_PRICE"); }
    public boolean getMeasurementRequired() { return getBooleanValue("MEASUREMENT_REQUIRED"); }
    public String getMerchLevel1Id() { return getString("MERCH_LEVEL1_ID"); }
    public String getMerchLevel2Id() { return getString("MERCH_LEVEL2_ID"); }
    public String getMerchLevel3Id() { return getString("MERCH_LEVEL3_ID"); }
    public String getMerchLevel4Id() { return getString("MERCH_LEVEL4_ID"); }
    public String getMessageKey() { return getString("MESSAGE_KEY"); }
    public String getName() { return getString("NAME"); }
    public boolean getNotInventoried() { return getBooleanValue("NOT_INVENTORIED"); }
    /**
     * This is a single related options object under "Options", separate from the list under
     * "ItemOptions" that setItemOptions replaces.
     */
    public IItemOptions getOptions() { return getRelated("Options"); }
    public String getOrgCode() { return getString("ORG_CODE"); }
    public String getOrgValue() { return getString("ORG_VALUE"); }
    /**
     * The parent comes as a related object, while getParentItemId reads the id under its own key,
     * so the two are fetched independently.
     */
    public IItem getParentItem() { return getRelated("ParentItem"); }
    public String getParentItemId() { return getString("PARENT_ITEM_ID"); }
    public boolean getSerializedItem() { return getBooleanValue("SERIALIZED_ITEM"); }
    public void setDescription(String argDescription) { setValue("DESCRIPTION", argDescription, null); }
    public void setItemId(String argItemId) { setValue("ITEM_ID", argItemId, null); }
    /**
     * Replaces the related list under "ItemOptions", the same key that getItemOptions reads.
     */
    public void setItemOptions(List<IItemOptions> argItemOptions) { setList("ItemOptions", argItemOptions, null); }

    /** {@inheritDoc} The deal property rows with a code (never null). */
    public List<IItemDealProperty> getPropertiesByCode(String argString) {
        // A fresh list is built on each call, so callers can change it without touching the
        // model's deal property list.
        List<IItemDealProperty> result = new ArrayList<>();
        for (IItemDealProperty p : getItemDealProperties()) {
            // A null argument matches nothing and gives an empty list, and rows whose code is null
            // are skipped because equals is called on the argument. For example, codes A, B, A
            // with argument "A" give the first and third rows in that order.
            if (argString != null && argString.equals(p.getItemDealPropertyCode())) {
                result.add(p);
            }
        }
        return result;
    }

    /** {@inheritDoc} The item's image for a feature, or null. */
    public IItemImage getItemImage(String argFeatureId) {
        ItemImageId id = new ItemImageId();
        // The organization id is read directly by key because this class has no getter for it. Key
        // fields are set in the order organization, item, feature.
        id.setOrganizationId(getLongValue("ORGANIZATION_ID"));
        id.setItemId(getItemId());
        id.setFeatureId(argFeatureId);
        // The image is looked up through DataFactory on every call, and nothing is cached here.
        return DataFactory.getObjectByIdNoThrow(id);
    }
}
