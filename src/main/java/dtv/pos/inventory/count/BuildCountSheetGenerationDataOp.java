package dtv.pos.inventory.count;

import dtv.data2.access.DataFactory;
import dtv.data2.access.ObjectNotFoundException;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.inv.IInventoryBucket;
import dtv.xst.dao.inv.IInventoryCount;
import dtv.xst.dao.inv.IInventoryCountSection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.retail.xstore.inv.impl.InventoryConstants;

/**
 * Puts the count sections and a map of non-system buckets for the count's inventory location into
 * scope for sheet generation.
 */
public class BuildCountSheetGenerationDataOp extends Operation {

    /**
     * <p>Builds the count sheet generation data from the count sections and the non-system inventory buckets.
     *
     * @param argEvent The Xstore event that causes execution of the operation.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IInventoryCount theCount = getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT);
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argRetailLocationId", _stationState.getRetailLocationId());
        params.put("argInventoryLocationId", theCount.getInventoryLocationId());

        List<IInventoryCountSection> sections = new ArrayList<>();
        List<IInventoryBucket> buckets = new ArrayList<>();

        // Both queries share one try block. If the sections query finds nothing, the bucket query
        // is skipped and the bucket map stays empty.
        try {
            sections = DataFactory.getObjectByQuery(InventoryCountUtils.INVENTORY_COUNT_SECTIONS, params);
            // make sure to only grab non-system buckets.
            params.put("argSystemBucketFlag", false);
            buckets = DataFactory.getObjectByQuery(InventoryConstants.INVENTORY_BUCKETS_QUERY, params);
        } catch (ObjectNotFoundException e) {
            // There are no sections or buckets, which is not an error during generation of counts.
        }

        Map<String, IInventoryBucket> bucketMap = new HashMap<>();

        for (IInventoryBucket bucket : buckets) {
            // Keyed by bucket id. A repeated id keeps the bucket that appears last.
            bucketMap.put(bucket.getBucketId(), bucket);
        }

        PhysicalCountGenerationData data = new PhysicalCountGenerationData();

        data.setCountSections(sections);
        data.setInventoryBuckets(bucketMap);
        data.setInventoryLocationId(theCount.getInventoryLocationId());

        setScopedValue(ValueKeys.PHYSICAL_COUNT_GENERATION_DATA, data);

        return HELPER.completeResponse();
    }
}
