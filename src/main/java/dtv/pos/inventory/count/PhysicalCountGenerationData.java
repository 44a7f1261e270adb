package dtv.pos.inventory.count;

import dtv.xst.dao.inv.IInventoryBucket;
import dtv.xst.dao.inv.IInventoryCountSection;

import java.util.List;
import java.util.Map;

/**
 * What a physical count's sheets are made from: the store layout sections, the buckets by id and
 * the inventory location counted.
 */
public class PhysicalCountGenerationData {

    private List<IInventoryCountSection> _countSections;
    private Map<String, IInventoryBucket> _inventoryBuckets;
    private String _inventoryLocationId;

    /** @return the sections of the store layout */
    public List<IInventoryCountSection> getCountSections() {
        return _countSections;
    }

    /** @param argCountSections the sections of the store layout */
    public void setCountSections(List<IInventoryCountSection> argCountSections) {
        _countSections = argCountSections;
    }

    /** @return the buckets counted, by bucket id */
    public Map<String, IInventoryBucket> getInventoryBuckets() {
        return _inventoryBuckets;
    }

    /** @param argInventoryBuckets the buckets counted, by bucket id */
    public void setInventoryBuckets(Map<String, IInventoryBucket> argInventoryBuckets) {
        _inventoryBuckets = argInventoryBuckets;
    }

    /** @return the inventory location counted */
    public String getInventoryLocationId() {
        return _inventoryLocationId;
    }

    /** @param argInventoryLocationId the inventory location counted */
    public void setInventoryLocationId(String argInventoryLocationId) {
        _inventoryLocationId = argInventoryLocationId;
    }
}
