package oracle.retail.xstore.inv.impl.lookup;

import dtv.xst.dao.itm.IDimensionSummary;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.IItemDimensionType;
import dtv.xst.dao.itm.IItemDimensionValue;

import java.util.Collections;
import java.util.List;

/**
 * Reads the styles of items: whether an item is a style, and the names and values of the dimensions
 * (size, color...) of its variants.
 */
public class ItemStyleHelper {

    /**
     * Tells whether an item is a style with a dimension system.
     * @param argItem the item, may be null
     * @return true if it is
     */
    public boolean isValidStyle(IItem argItem) {
        return argItem != null && ItemLevelCodeType.STYLE.matches(argItem.getItemLevelCode())
            && argItem.getDimensionSystem() != null;
    }

    /**
     * Returns the name of a dimension of an item: the description of the dimension type at that
     * position in its style (or in itself, if it is the style).
     * @param argItem the item
     * @param argIndex the dimension, 1 to 3
     * @return the name, or null
     */
    public String getItemDimensionName(IItem argItem, int argIndex) {
        IItemDimensionType type = getDimensionType(argItem, argIndex);
        return (type == null) ? null : type.getDescription();
    }

    /**
     * Returns the description of the value an item has in a dimension (e.g. "Red" for "RD").
     * @param argItem the item
     * @param argIndex the dimension, 1 to 3
     * @return the description, or the value itself if none is defined, or null if the item has none
     */
    public String getItemDimensionDescription(IItem argItem, int argIndex) {
        String value = getDimensionValue(argItem, argIndex);
        if (value == null) {
            return null;
        }
        IItemDimensionType type = getDimensionType(argItem, argIndex);
        if (type != null) {
            for (IItemDimensionValue dimValue : type.getDimensionValues()) {
                if (value.equals(dimValue.getValue())) {
                    return (dimValue.getDescription() == null) ? value : dimValue.getDescription();
                }
            }
        }
        return value;
    }

    /**
     * Returns the values a dimension type allows.
     * @param argDimensionType the dimension type
     * @return the values
     */
    public List<? extends IDimensionSummary> getValidDimensions(IItemDimensionType argDimensionType) {
        return (argDimensionType == null) ? Collections.emptyList() : argDimensionType.getDimensionValues();
    }

    private IItemDimensionType getDimensionType(IItem argItem, int argIndex) {
        if (argItem == null) {
            return null;
        }
        IItem style = isValidStyle(argItem) ? argItem : argItem.getParentItem();
        if (!isValidStyle(style)) {
            return null;
        }
        List<IItemDimensionType> types = style.getItemDimensionTypes();
        return (types == null || argIndex < 1 || argIndex > types.size()) ? null : types.get(argIndex - 1);
    }

    private static String getDimensionValue(IItem argItem, int argIndex) {
        if (argItem == null) {
            return null;
        }
        switch (argIndex) {
            case 1:
                return argItem.getDimension1();
            case 2:
                return argItem.getDimension2();
            case 3:
                return argItem.getDimension3();
            default:
                return null;
        }
    }
}
