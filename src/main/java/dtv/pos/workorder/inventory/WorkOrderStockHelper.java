/*
 * Accumulates stock ledger changes for work order items at one organization and retail location
 * without saving them. Each add or subtract call looks up the ledger for an item, inventory
 * location and bucket, caches it in ledgerMap_ so that repeated calls adjust the same object, and
 * changes its unit count by one. For serialized items it also queues either a new serialized
 * ledger record or a removal query request. getPersistableList then returns the queued records
 * plus every cached ledger, so the caller can persist them.
 */
package dtv.pos.workorder.inventory;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IPersistable;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.query.QueryRequest;
import dtv.xst.dao.cwo.IWorkItem;
import dtv.xst.dao.inv.IInventoryBucket;
import dtv.xst.dao.inv.ISerializedStockLedger;
import dtv.xst.dao.inv.IStockLedger;
import dtv.xst.dao.inv.InventoryBucketId;
import dtv.xst.dao.inv.SerializedStockLedgerId;
import dtv.xst.dao.inv.StockLedgerId;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class WorkOrderStockHelper {

    private static final Logger _logger = LogManager.getLogger(WorkOrderStockHelper.class);

    /**
     * The default inventory location when inv_bucket doesn't exist.
     */
    public static final String INVENTORY_LOCATION_ID_DEFAULT = "DEFAULT";

    private long organizationId_;
    private long retailLocationId_;
    /**
     * Serialized ledger records and removal requests, in the order they were queued; ledgers are
     * kept separately in ledgerMap_.
     */
    private List<IPersistable> persistList_;
    /**
     * A fresh StockLedgerId is built on every lookup, so cache hits depend on StockLedgerId's
     * equals and hashCode.
     */
    private Map<StockLedgerId, IStockLedger> ledgerMap_;

    /**
     * Constructor
     *
     * @param argOrgId The organization id
     * @param argRtlLocId The retail location id
     */
    public WorkOrderStockHelper(long argOrgId, long argRtlLocId) {
        organizationId_ = argOrgId;
        retailLocationId_ = argRtlLocId;
        persistList_ = new ArrayList<IPersistable>();
        ledgerMap_ = new HashMap<StockLedgerId, IStockLedger>();

        // The result is discarded, so the only effect of this call here is the lookup and the
        // error log when the WORK_ORDER bucket is missing.
        getInventoryLocId();
    }

    /**
     * Method used purpose to update inventory increasing stock ledger quantity by one
     */
    public void addToStockLedger(IWorkItem argWorkItem, String argInvLocationId, String argBucketId) {
        IStockLedger ledger = getStockLedger(argWorkItem.getItemId(), argInvLocationId, argBucketId);
        // Example: a ledger at 3 becomes 4; a ledger that was not stored starts at 0 in
        // getStockLedger and becomes 1.
        ledger.setUnitcount(ledger.getUnitcount().add(BigDecimal.ONE));
        // Only items with a serial number also get a serialized ledger record.
        if (argWorkItem.getWorkItemSerialNumber() != null) {
            ISerializedStockLedger serial = addSerializedStock(argWorkItem, argInvLocationId, argBucketId);
            persistList_.add(serial);
        }
    }

    /**
     * Make sure a stock ledger record exists for this work item
     */
    public void ensureStockLedgerExists(IWorkItem argWorkItem, String argInvLocationId, String argBucketId) {
        // Fetching or creating the ledger caches it, so getPersistableList returns it even though
        // its count did not change.
        getStockLedger(argWorkItem.getItemId(), argInvLocationId, argBucketId);
    }

    /**
     * Returns the inventory location id for the work order inventory bucket
     *
     * @return inventory location id
     */
    public String getInventoryLocId() {
        InventoryBucketId id = new InventoryBucketId();
        id.setOrganizationId(organizationId_);
        id.setRetailLocationId(retailLocationId_);
        // The bucket id is fixed to WORK_ORDER, independent of the bucket ids passed to the other
        // methods.
        id.setBucketId("WORK_ORDER");
        IInventoryBucket bucket = null;
        try {
            bucket = DataFactory.getObjectById(id);
            return bucket.getDefaultLocationId();
        } catch (ObjectNotFoundException ex) {
            _logger.error("WORK_ORDER inventory bucket (inv_bucket) is not defined.  Work order "
                    + "inventory processing will not function properly without it.");
            return INVENTORY_LOCATION_ID_DEFAULT;
        }
    }

    /**
     * Exposes a list of objects which needs to be persisted
     *
     * @return the list
     */
    public List<IPersistable> getPersistableList() {
        // Builds a new list with the queued records first, then the cached ledgers in HashMap
        // order. Adding to or removing from it leaves the helper's own collections unchanged.
        List<IPersistable> result = new ArrayList<IPersistable>(persistList_);
        result.addAll(ledgerMap_.values());
        return result;
    }

    /**
     * Method us to subtract inventory stock by decrement one unit of the stock ledger
     */
    public void subtractFromStockLedger(IWorkItem argWorkItem, String argInvLocationId, String argBucketId) {
        IStockLedger ledger = getStockLedger(argWorkItem.getItemId(), argInvLocationId, argBucketId);
        // The count has no floor: a ledger at 0, including one just created, goes to -1.
        ledger.setUnitcount(ledger.getUnitcount().subtract(BigDecimal.ONE));
        if (argWorkItem.getWorkItemSerialNumber() != null) {
            // The removal is only queued as a query request here; it is not executed.
            QueryRequest request = removeSerializedStock(argWorkItem, argInvLocationId, argBucketId);
            persistList_.add(request);
        }
    }

    /**
     * Add serialized stock
     *
     * @param argWorkItem to create a serialized ledger for
     * @return the created ledger
     */
    protected ISerializedStockLedger
    addSerializedStock(IWorkItem argWorkItem, String argInvLocationId, String argBucketId) {
        SerializedStockLedgerId id = new SerializedStockLedgerId();
        id.setOrganizationId(organizationId_);
        id.setRetailLocationId(retailLocationId_);
        id.setItemId(argWorkItem.getItemId());
        id.setSerialNumber(argWorkItem.getWorkItemSerialNumber());
        id.setInvLocationId(argInvLocationId);
        id.setBucketId(argBucketId);
        // The record is only built here, and addToStockLedger queues it for persisting.
        return DataFactory.createObject(id, ISerializedStockLedger.class);
    }

    protected IStockLedger getStockLedger(String argItemId, String argInvLocationId, String argBucketId) {
        StockLedgerId id = new StockLedgerId();
        id.setOrganizationId(organizationId_);
        id.setRetailLocationId(retailLocationId_);
        id.setInvLocationId(argInvLocationId);
        id.setBucketId(argBucketId);
        id.setItemId(argItemId);
        IStockLedger ledger = ledgerMap_.get(id);
        // On a cache miss, the stored ledger is loaded, or a new one with unit count zero is
        // created when none is stored; either one is then cached.
        if (ledger == null) {
            try {
                ledger = DataFactory.getObjectById(id);
            } catch (ObjectNotFoundException ex) {
                ledger = (IStockLedger) DataFactory.createObject(id, IStockLedger.class);
                ledger.setUnitcount(BigDecimal.ZERO);
            }
            ledgerMap_.put(id, ledger);
        }
        return ledger;
    }

    /**
     * Remove serialized stock
     *
     * @param argWorkItem to remove a serialized ledger for
     */
    protected QueryRequest removeSerializedStock(IWorkItem argWorkItem,
            String argInvLocationId, String argBucketId) {

        Map<String, Object> removeParams = new HashMap<String, Object>();
        // These keys are the parameter names handed to the SERIALIZED_INV_REMOVE query request.
        removeParams.put("argRetailLocationId", retailLocationId_);
        removeParams.put("argItemId", argWorkItem.getItemId());
        removeParams.put("argSerialNumber", argWorkItem.getWorkItemSerialNumber());
        removeParams.put("argLocationId", argInvLocationId);
        removeParams.put("argBucketId", argBucketId);

        // build the removal request
        QueryRequest removeRequest = new QueryRequest();
        removeRequest.setQueryKey("|REPL|SERIALIZED_INV_REMOVE");
        removeRequest.setParams(removeParams);
        return removeRequest;
    }
}
