/*
 * Wraps a merchandise hierarchy node as count detail data, taking its id, level code and
 * description from the node. getItems queries the items under the node, and getNumberOfItems reads
 * a count from an aggregate query. equals and hashCode use only the level code and id, and equals
 * accepts any ICountDetailData. So two wrappers of the same node, or another implementation with
 * the same pair, compare equal.
 */
package dtv.pos.inventory.count;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.pos.inventory.level.MerchHierHelper;
import dtv.xst.dao.itm.IMerchandiseHierarchy;
import dtv.xst.query.results.GenericAggregateResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class HierarchyCountDetailData implements ICountDetailData {
 
    /**
     * Aggregate query used by getNumberOfItems; only its first result row is read.
     */
    private static final IQueryKey<GenericAggregateResult> MERCH_LEVEL_SIZE_QUERY = 
            new QueryKey("INVENTORY_COUNT_MERCH_LEVEL_SIZE", GenericAggregateResult.class);
    private final IMerchandiseHierarchy _hierarchy;

    public HierarchyCountDetailData(IMerchandiseHierarchy argHierarchy) {
        _hierarchy = argHierarchy;
    }

     public boolean equals(Object argObj) {
        if (argObj == this) {
            return true;
        }
        // The check is against the interface rather than this class, so equality can hold across
        // implementations.
        if (!(argObj instanceof ICountDetailData)) {
            return false;
        }
        ICountDetailData other = (ICountDetailData) argObj;
        return new EqualsBuilder()
            .append(getLevelCode(), other.getLevelCode())
            .append(getId(), other.getId())
            .isEquals();
    }

    /*
     * (non-Javadoc)
     * 
     * @see dtv.pos.inventory.count.ICountDetailData#getDescription()
     */
    public String getDescription() {
        return _hierarchy.getDescription();
    }

    /*
     * (non-Javadoc)
     * 
     * @see dtv.pos.inventory.count.ICountDetailData#getId()
     */
    public String getId() {
        return _hierarchy.getHierarchyId();
    }

    /*
     * (non-Javadoc)
     * 
     * @see dtv.pos.inventory.count.ICountDetailData#getItems()
     */
    public List<CountItemQueryResult>  getItems() {
        Map<String, Object> params = new HashMap<String, Object>();
        String merchLevel = getLevelCode();
        final String hierarchyArg;

        // The ITEM level is keyed by item id, and other levels map to a numbered parameter; for
        // example, a level code whose number is 2 gives argMerchLevel2.
        if ("ITEM".equals(merchLevel)) {
            hierarchyArg = "argItemId";
        } else {
            int levelNumber = MerchHierHelper.getInstance().levelCodeToLevelNumber(merchLevel);
            hierarchyArg = "argMerchLevel" + levelNumber;
        }
        params.put(hierarchyArg, getId());
        // The non-inventoried flag is false here, the same as in supply count generation.
        params.put("argNonInventoried", false);

        List<CountItemQueryResult> queryItems = null;
        try {
        queryItems =
                DataFactory.getObjectByQuery(
                        InventoryCountUtils.COUNT_SHEET_ITEMS_QUERY, params);
        } catch (ObjectNotFoundException ex) {
            // No matching items yields an empty list rather than null, so callers can iterate it
            // directly.
            queryItems = new ArrayList<CountItemQueryResult>();
        }
        return queryItems;
    }

    /*
     * (non-Javadoc)
     * 
     * @see dtv.pos.inventory.count.ICountDetailData#getLevelCode()
     */
    public String getLevelCode() {
        return _hierarchy.getLevelCode();
    }

    /**
     * Gets the number of items in this hierarchy level.
     */
    public int getNumberOfItems() {

        Map<String, Object> params = new HashMap<String, Object>();
        String merchLevel = getLevelCode();
        // The parameter name is built from the level code; for example, "DEPARTMENT" gives
        // "argDepartmentId" and "ITEM" gives "argItemId".
        String hierarchyArg = "arg" + StringUtils.capitalize(merchLevel.toLowerCase()) + "Id";

        params.put(hierarchyArg, getId());

        List<GenericAggregateResult> result =
                DataFactory.getObjectByQuery(MERCH_LEVEL_SIZE_QUERY,
                        params);

        // A null aggregate counts as zero; unlike getItems, ObjectNotFoundException is not caught
        // here.
        Number value = result.get(0).getAggregateValue();
        int levelSize = (value == null) ? 0 : value.intValue();

        return levelSize;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    
     public int hashCode() {
        // Uses the same two fields as equals, so objects that are equal share a hash code.
        return new HashCodeBuilder(17, 37)
            .append(getLevelCode())
            .append(getId())
            .toHashCode();
    }
    
    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    
     public String toString() {
        // The description appears only in this text form and plays no part in equality.
        return new ToStringBuilder(this)
            .append("levelCode", getLevelCode())
            .append("id", getId())
            .append("description", getDescription())
            .toString();
    }
}
