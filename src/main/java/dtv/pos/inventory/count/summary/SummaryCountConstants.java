/*
 * Holds the string keys, the typed query key and the operation chain keys used by the location
 * summary count flow. The class is final and declares only static constants.
 */
package dtv.pos.inventory.count.summary;

import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.common.OpChainKey;
import dtv.xst.query.results.InventoryLocationSummaryCountResult;

public final class SummaryCountConstants {
    public static final String LOCATION_SUMMARY_COUNT_MODEL = "LOCATION_SUMMARY_COUNT_MODEL";
    public static final String INITIALIZE_LOCATION_COUNT_TYPE = "INIT_LOC";
    /**
     * Query key whose rows are typed as InventoryLocationSummaryCountResult, the same type each
     * count row reads and writes.
     */
    public static final IQueryKey<InventoryLocationSummaryCountResult> INVENTORY_LOCATION_SUMMARY_COUNT_QUERY = new QueryKey<>(
            "INVENTORY_LOCATION_SUMMARY_COUNT", InventoryLocationSummaryCountResult.class);

    public static final String LOCATION_SUMMARY_COUNT_FORM = "INVENTORY_LOCATION_SUMMARY_COUNT";
    public static final String LOCATION_SUMMARY_COUNT_DETAIL_FORM = "INVENTORY_LOCATION_SUMMARY_COUNT_DETAIL";
    public static final String LOCATION_SUMMARY_COUNT_DISCREPANCY_PROMPT = "INVENTORY_LOCATION_SUMMARY_COUNT_DISCREPANCY";
    /**
     * Chain keys are made from their names through OpChainKey.valueOf.
     */
    public static final OpChainKey COMPLETE_LOCATION_SUMMARY_COUNT_CHAIN = OpChainKey.valueOf("COMPLETE_INVENTORY_LOCATION_SUMMARY_COUNT");
    public static final OpChainKey SKIP_INVENTORY_COUNT_SUMMARY_MODE_CHAIN = OpChainKey.valueOf("SKIP_INVENTORY_COUNT_SUMMARY_MODE");
}
