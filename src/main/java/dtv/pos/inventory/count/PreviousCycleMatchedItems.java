/*
 * Loads, once in the constructor, the items of one inventory bucket from a given count cycle whose
 * quantity matched the quantity on a compare cycle, and serves them by item id through the
 * ICountItemSummary methods. buildSummary runs a named query with the organization, retail
 * location, count, bucket and both cycle numbers as parameters, and fills a map keyed by item id.
 * The map is never null after construction, because a query that finds nothing leaves it empty.
 * Later calls only read that map.
 */
package dtv.pos.inventory.count;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ConfigurationMgr;
import dtv.xst.dao.inv.IComparableCountItem;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Groups all items from a previous cycle that have quantity that matches quantity on a 
 * compare cycle.
 */
public class PreviousCycleMatchedItems implements ICountItemSummary {
    private static final Logger _logger = LogManager.getLogger(PreviousCycleMatchedItems.class);
    /**
     * The debug level is read once, when the class loads, so changing it at runtime does not
     * affect this class's debug messages.
     */
    private static final boolean _debugLogging = _logger.isDebugEnabled();
    
    private static final IQueryKey<IComparableCountItem> PREVIOUS_MATCHED_ITEMS_QUERY =
            new QueryKey("INVENTORY_COUNT_PREVIOUS_MATCHED_ITEMS", IComparableCountItem.class);
    
    /**
     * Keyed by item id; if the query returns a second item with the same id, it replaces the
     * first.
     */
    private Map<String, IComparableCountItem> _internalMap;
    private final String _bucketId;
    private final String _countId;
    private final int _countCycle;
    private final int _compareCycle;
    
    /**
     * Constructor.
     * @param argCountId - count id
     * @param argBucketId - bucket id
     * @param argCountCycle - cycle with items that qualify to be in the summary
     * @param argCompareCycle - cycle to compare with argCountCycle
     * @param argRetailLocationId - retail location id
     */
    public PreviousCycleMatchedItems(String argCountId, String argBucketId, int argCountCycle, int argCompareCycle,
            Long argRetailLocationId) {
        _countId = argCountId;
        _bucketId = argBucketId;
        _countCycle = argCountCycle;
        _compareCycle = argCompareCycle;
        buildSummary(argRetailLocationId);
    }

    @Override
    public Collection<IComparableCountItem> getAllItems() {
        // Returns the map's live values view, not a separate list.
        return _internalMap.values();
    }


    @Override
    public String getBucketId() {
        return _bucketId;
    }


    @Override
    public int getCountCycle() {
        return _countCycle;
    }


    @Override
    public IComparableCountItem getItem(String argItemId) {
        // Null when the query returned no item with this id for the bucket and cycle.
        return _internalMap.get(argItemId);
    }
    
    
    private void buildSummary(Long argRetailLocationId) {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argRetailLocationId", argRetailLocationId);
        params.put("argCountId", _countId);
        params.put("argBucketId", _bucketId);
        params.put("argCountCycle", _countCycle);
        params.put("argCompareCycle", _compareCycle);
        
        if (_debugLogging) {
            _logger.debug("Starting retrieval of items for inventory bucket [" + _bucketId + "] from count cycle ["
                    + _countCycle + "] that matched quantity on count cycle [" + _compareCycle + "].");
        }
        try {
            List<IComparableCountItem> summaryItems = DataFactory.getObjectByQuery(PREVIOUS_MATCHED_ITEMS_QUERY, params);
            
            // Adjust capacity for 200 more items.
            int capacity = new BigDecimal(summaryItems.size() / 0.75).intValue();
            boolean odd = capacity % 2 != 0;
            capacity = (odd ? capacity : capacity + 1) + 200;
            
            _internalMap = new HashMap<>(capacity);
            for (IComparableCountItem summaryItem : summaryItems) {
                _internalMap.put(summaryItem.getItemId(), summaryItem);
            }
        } catch (ObjectNotFoundException ex) {
            _internalMap = new HashMap<>();
        }
        
        if (_debugLogging) {
            _logger.debug("Finished retrieval of items for inventory bucket [" + _bucketId + "] from count cycle ["
                    + _countCycle + "] that matched quantity on count cycle [" + _compareCycle 
                    + "].  Number of items = " + _internalMap.size() + ".");
        }
    }
}
