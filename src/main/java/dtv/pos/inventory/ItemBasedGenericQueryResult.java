package dtv.pos.inventory;

import dtv.data2.access.DefaultQueryResult;
import dtv.data2.access.IObjectId;
import dtv.data2.access.IOverridableOrgHierarchyResult;
import dtv.pos.common.ConfigurationMgr;
import dtv.xst.dao.itm.ItemId;

/**
 * Implements the DefaultQueryResult with the IOverridableOrgHierarchyResult for item information.
 * The level code, level value and item id are read from the query result's properties; the keys
 * are <i>expected</i> to exist in every record of the query result for this class to return any
 * values.
 *
 */
public class ItemBasedGenericQueryResult extends DefaultQueryResult
        implements IOverridableOrgHierarchyResult {

    /**
     * The getters read these keys directly, so a record without them throws NullPointerException.
     */
    private static final String LEVEL_VALUE = "LevelValue";
    private static final String LEVEL_CODE = "LevelCode";
    private static final long serialVersionUID = 1L;
    
    @Override
    public IObjectId getFilteringObjectId() {
        // The organization comes from configuration, not from the query record.
        ItemId itemId = new ItemId();
        itemId.setOrganizationId(ConfigurationMgr.getOrganizationId());
        // The "ItemId" key is tried first, then "item_id". If both are absent, toString throws.
        Object itemIdValue = get("ItemId");
        if (itemIdValue == null) {
            itemIdValue = get("item_id");
        }
        itemId.setItemId(itemIdValue.toString());
        return itemId;
    }

    @Override
    public String getLevelCode() {
        return get(LEVEL_CODE).toString();
    }

    @Override
    public String getLevelValue() {
        return get(LEVEL_VALUE).toString();
    }

    /**
     * Convenience method to set the HierarchyLevelCode property (such as
     * "ITEM").  This may be used in case the change has to be done at the item, class, or dept
     * level.
     *
     * @param argLevelCode a String representing the level code to set for the query result
     */
    public void setLevelCode(String argLevelCode) {
        // This overwrites the record value that getLevelCode returns.
        put(LEVEL_CODE, argLevelCode);
    }

    /**
     * Convenience method to set the HierarchyLevelValue property (such as
     * item_id, department, etc).  This may be used in case the change has to be done at the item,
     * class, or dept level.
     *
     * @param argLevelValue a String representing the level value to set for the query result
     */
    public void setLevelValue(String argLevelValue) {
        put(LEVEL_VALUE, argLevelValue);
    }
}
