package dtv.pos.item.restriction;

import dtv.util.TwoLevelHashMap;
import dtv.xst.dao.itm.IRestrictionType;

import java.util.Date;
import java.util.Map;

/**
 * This class holds the item's restriction that has been calculated based on the item's category
 * membership as of a date.
 *
 */
public class ItemRestrictionData {

    protected String itemId_;
    protected Date date_;
    /**
     * Keyed first by restriction type code, then by value type.
     */
    protected TwoLevelHashMap<String, String, IRestrictionType> restrictionProperties_ = new TwoLevelHashMap();

    /**
     * Creates the restriction data for an item as of a date.
     *
     * @param argItemId the item id
     * @param argDate the date the restrictions apply to
     */
    public ItemRestrictionData(String argItemId, Date argDate) {
        itemId_ = argItemId;
        date_ = argDate;
    }

    /**
     * Adds a restriction, keyed by its restriction type code and value type.
     *
     * @param argRestriction the restriction to add
     */
    public void addRestrictionProperty(IRestrictionType argRestriction) {
        // The helper adds restrictions from more specific hierarchy levels last and relies on a
        // later add for the same code and value type being the one kept.
        restrictionProperties_.put(argRestriction.getRestrictionTypeCode(), argRestriction
                .getValueType(), argRestriction);
    }

    /**
     * Getter for property 'date_'.
     *
     * @return Value for property 'date_'.
     */
    public Date getDate() {
        return date_;
    }

    /**
     * Getter for property 'itemId_'.
     *
     * @return Value for property 'itemId_'.
     */
    public String getItemId() {
        return itemId_;
    }

    /**
     * Gets the restrictions for a restriction code, keyed by value type.
     *
     * @param argRestrictionCode the restriction type code
     * @return the restrictions for the code
     */
    public Map<String, IRestrictionType> getPropertiesFor(String argRestrictionCode) {
        // Unchecked cast of the inner map for this code, keyed by value type.
        return (Map) restrictionProperties_.get(argRestrictionCode);
    }
}
