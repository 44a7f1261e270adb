package dtv.xst.dao.itm;

import java.math.BigDecimal;
import java.util.List;

import dtv.data2.access.IHasDataProperty;

/**
 * An item that can be sold or counted.
 */
public interface IItem
        extends IHasDataProperty<IItemProperty> {

    /** @return the class name */
    String getClassName();

    /** @return the description */
    String getDescription();

    /** @return the dimension1 */
    String getDimension1();

    /** @return the dimension2 */
    String getDimension2();

    /** @return the dimension3 */
    String getDimension3();

    /** @return the dimension system */
    String getDimensionSystem();

    /** @return the disallow item matrix display */
    boolean getDisallowItemMatrixDisplay();

    /** @return the external system */
    String getExternalSystem();

    /** @return the item deal properties */
    List<IItemDealProperty> getItemDealProperties();

    /** @return the item dimension types */
    List<IItemDimensionType> getItemDimensionTypes();

    /** @return the item id */
    String getItemId();

    /**
     * Returns the item's image for a feature.
     * @param argFeatureId the feature id
     * @return the image, or null
     */
    IItemImage getItemImage(String argFeatureId);

    /** @return the item label properties */
    IItemLabelProperties getItemLabelProperties();

    /** @return the item level code */
    String getItemLevelCode();

    /** @return the item options */
    List<IItemOptions> getItemOptions();

    /** @return the item prompt properties */
    List<IItemPromptProperty> getItemPromptProperties();

    /** @return the item type code */
    String getItemTypeCode();

    /** @return the list price */
    BigDecimal getListPrice();

    /** @return the measurement required */
    boolean getMeasurementRequired();

    /** @return the merch level1 id */
    String getMerchLevel1Id();

    /** @return the merch level2 id */
    String getMerchLevel2Id();

    /** @return the merch level3 id */
    String getMerchLevel3Id();

    /** @return the merch level4 id */
    String getMerchLevel4Id();

    /** @return the message key */
    String getMessageKey();

    /** @return the name */
    String getName();

    /** @return the not inventoried */
    boolean getNotInventoried();

    /** @return the options */
    IItemOptions getOptions();

    /** @return the org code */
    String getOrgCode();

    /** @return the org value */
    String getOrgValue();

    /** @return the parent item */
    IItem getParentItem();

    /** @return the parent item id */
    String getParentItemId();

    /** @return the properties */
    List<IItemProperty> getProperties();

    /**
     * Returns the item's deal properties with a code.
     * @param argPropertyCode the property code
     * @return the matching rows, never null
     */
    List<IItemDealProperty> getPropertiesByCode(String argPropertyCode);

    /** @return the serialized item */
    boolean getSerializedItem();

    /** @param argDescription the description */
    void setDescription(String argDescription);

    /** @param argItemId the item id */
    void setItemId(String argItemId);

    /** @param argItemOptions the item options */
    void setItemOptions(List<IItemOptions> argItemOptions);
}
