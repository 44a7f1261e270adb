package oracle.retail.xstore.inv.impl;

import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.xst.dao.inv.IInventoryBucket;
import dtv.xst.dao.inv.IInventoryLocation;
import dtv.xst.dao.inv.IInventoryLocationBucket;
import dtv.xst.dao.inv.IInventoryMovementPending;
import dtv.xst.query.results.GenericAggregateResult;

import oracle.retail.xstore.itm.custitem.CustomerItem;

/**
 * The queries and settings shared by the inventory jobs.
 */
public final class InventoryConstants {

    /** The inventory buckets of a store. */
    public static final IQueryKey<IInventoryBucket> INVENTORY_BUCKETS_QUERY =
        new QueryKey<>("INVENTORY_BUCKETS_QUERY", IInventoryBucket.class);
    /** The inventory locations of a store. */
    public static final IQueryKey<IInventoryLocation> INVENTORY_LOCATIONS_QUERY =
        new QueryKey<>("INVENTORY_LOCATIONS_QUERY", IInventoryLocation.class);
    /** The buckets of the inventory locations of a store. */
    public static final IQueryKey<IInventoryLocationBucket> INVENTORY_LOCATION_BUCKETS_QUERY =
        new QueryKey<>("INVENTORY_LOCATION_BUCKETS_QUERY", IInventoryLocationBucket.class);
    /** The inventory locations that meet search criteria. */
    public static final IQueryKey<IInventoryLocation> INVENTORY_LOCATION_SEARCH_QUERY =
        new QueryKey<>("INVENTORY_LOCATION_SEARCH_QUERY", IInventoryLocation.class);
    /** The pending inventory movements of a transaction. */
    public static final IQueryKey<IInventoryMovementPending> MOVEMENT_PENDING_QUERY =
        new QueryKey<>("MOVEMENT_PENDING_QUERY", IInventoryMovementPending.class);
    /** The items, with their quantity, held in an inventory bucket. */
    public static final IQueryKey<CustomerItem> ITEMS_IN_INVENTORY_BUCKET =
        new QueryKey<>("ITEMS_IN_INVENTORY_BUCKET", CustomerItem.class);
    /** The number of items held in an inventory location. */
    public static final IQueryKey<GenericAggregateResult> COUNT_ITEMS_IN_INVENTORY_LOCATION =
        new QueryKey<>("COUNT_ITEMS_IN_INVENTORY_LOCATION", GenericAggregateResult.class);

    private InventoryConstants() {
    }

    /** When the user is asked for the inventory location of an item. */
    public enum InventoryLocationPromptMethod {
        /** Always ask. */
        ALWAYS,
        /** Ask only when the location cannot be worked out. */
        AMBIGUOUS,
        /** Never ask. */
        NEVER;
    }

    /** Which stock of an inventory location bucket is kept in the stock ledger. */
    public enum StockLedgerTrackingMethod {
        /** All stock is counted. */
        ALL,
        /** Only serialized items are counted. */
        SERIALIZED_ONLY,
        /** No stock is counted. */
        NONE;
    }
}
