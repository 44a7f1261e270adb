package dtv.pos.inventory.count;

import dtv.xst.dao.itm.IItem;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 *
 * Wrapper for specific item on an inventory count sheet.
 */
public class ItemCountDetailData implements ICountDetailData  {

    /** An item wrapper instance. */
    private final CountItemQueryResult _item = new CountItemQueryResult();

    /**
     * Instantiates the wrapper instance with an item instance.
     *
     * @param argItem the item to wrap.
     */
    public ItemCountDetailData(IItem argItem) {
        // Availability and stock status come from the item's options, so the item must have
        // options.
        _item.setAvailabilityCode(argItem.getOptions().getItemAvailabilityCode());
        _item.setDescription(argItem.getDescription());
        _item.setItemId(argItem.getItemId());
        _item.setLevelCode(argItem.getItemLevelCode());
        _item.setNotInventoried(argItem.getNotInventoried());
        _item.setParentItemId(argItem.getParentItemId());
        _item.setStockStatus(argItem.getOptions().getStockStatus());
        _item.setTypeCode(argItem.getItemTypeCode());
    }

    @Override
    public boolean equals(Object argObj) {
        if (argObj == this) {
            return true;
        } else if (!(argObj instanceof ICountDetailData)) {
            return false;
        }
        ICountDetailData other = (ICountDetailData)argObj;
        // Accepts any ICountDetailData and compares only level code and id, so another
        // implementation with the same level and id is equal.
        return new EqualsBuilder().append(getLevelCode(), other.getLevelCode()).append(getId(),
            other.getId()).isEquals();
    }

    /**
     * Gets the description.
     *
     * @return the description
     */
    @Override
    public String getDescription() {
        return _item.getDescription();
    }

    /**
     * Gets the id.
     *
     * @return the id
     */
    @Override
    public String getId() {
        return _item.getItemId();
    }

    /**
     * Gets the items.
     *
     * @return the items
     */
    @Override
    public List<CountItemQueryResult> getItems() {
        // Always exactly one item, in line with getNumberOfItems.
        return Collections.singletonList(_item);
    }

    /**
     * Gets the level code.
     *
     * @return the level code
     */
    @Override
    public String getLevelCode() {
        // Always the item level, since this wraps a single item.
        return InventoryCountUtils.ITEM_HIERARCHY_LEVEL;
    }

    /**
     * Gets the number of items.
     *
     * @return the number of items
     */
    public int getNumberOfItems() {
        return 1;
    }

    /**
     * Custom hashcode method.
     *
     * @return the hash code
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37).append(getLevelCode()).append(getId()).toHashCode();
    }

    /**
     * Custom toString method
     *
     * @return the to string
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this).append("levelCode", getLevelCode()).append("id", getId()).append(
            "description", getDescription()).toString();
    }
}
