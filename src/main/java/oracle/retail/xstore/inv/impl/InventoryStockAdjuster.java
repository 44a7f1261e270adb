package oracle.retail.xstore.inv.impl;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IObjectId;
import dtv.data2.access.IPersistable;
import dtv.data2.access.impl.DaoState;
import dtv.data2.access.impl.IDataModelImpl;
import dtv.pos.common.ConfigurationMgr;
import dtv.xst.dao.cwo.IWorkItem;
import dtv.xst.dao.inv.IDocumentInventoryLocationModifier;
import dtv.xst.dao.inv.IInventoryBucket;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IInventoryJournal;
import dtv.xst.dao.inv.IInventoryLocationBucket;
import dtv.xst.dao.inv.IInventoryMovementPendingDetail;
import dtv.xst.dao.inv.ISerializedStockLedger;
import dtv.xst.dao.inv.IStockLedger;
import dtv.xst.dao.inv.InventoryBucketId;
import dtv.xst.dao.inv.InventoryLocationBucketId;
import dtv.xst.dao.inv.SerializedStockLedgerId;
import dtv.xst.dao.inv.StockLedgerId;
import dtv.xst.daocommon.IInventoryLocationModifier;

import oracle.retail.xstore.inv.IInventoryStockAdjuster;
import oracle.retail.xstore.inv.impl.InventoryConstants.StockLedgerTrackingMethod;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Keeps the stock ledger: finds the ledger entry of an item in a location and bucket, tells which
 * location buckets are counted, moves serial numbers, and takes back the movements of voided
 * transactions. The ledgers changed by take-backs are kept until they are stored.
 */
public class InventoryStockAdjuster implements IInventoryStockAdjuster {

    /** The ledgers changed by take-backs that are not yet stored, by key. */
    private final Map<StockLedgerId, IStockLedger> _postVoidLedgers = new LinkedHashMap<>();

    @Override
    public Map<IObjectId, IInventoryBucket> getInventoryBuckets(long argRetailLocationId) {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argRetailLocationId", argRetailLocationId);
        Map<IObjectId, IInventoryBucket> result = new LinkedHashMap<>();
        for (IInventoryBucket bucket : DataFactory.getObjectByQueryNoThrow(InventoryConstants.INVENTORY_BUCKETS_QUERY,
            params)) {
            result.put(bucket.getObjectId(), bucket);
        }
        return result;
    }

    /**
     * Returns the location to move stock of a bucket to: the given location if it holds the bucket,
     * else the bucket's default location.
     * @param argLocationId the location asked for, may be null
     * @param argBucketId the bucket
     * @param argRetailLocationId the store
     * @return the location
     */
    @Override
    public String getDestinationLocationId(String argLocationId, String argBucketId, long argRetailLocationId) {
        if (argLocationId != null && getLocationBucket(argLocationId, argBucketId, argRetailLocationId) != null) {
            return argLocationId;
        }
        if (argBucketId != null) {
            InventoryBucketId id = new InventoryBucketId();
            id.setOrganizationId(ConfigurationMgr.getOrganizationId());
            id.setBucketId(argBucketId);
            IInventoryBucket bucket = DataFactory.getObjectByIdNoThrow(id);
            if (bucket != null && bucket.getDefaultLocationId() != null) {
                return bucket.getDefaultLocationId();
            }
        }
        return argLocationId;
    }

    /**
     * Tells whether the stock of a location bucket is kept in the stock ledger, by the bucket's
     * tracking method.
     * @param argLocationId the location
     * @param argBucketId the bucket
     * @param argSerialized whether the stock moved is a serialized item
     * @param argRetailLocationId the store
     * @return true if the ledger is to be changed
     */
    public boolean processLocationBucket(String argLocationId, String argBucketId, boolean argSerialized,
        long argRetailLocationId) {
        if (StringUtils.isEmpty(argLocationId) || StringUtils.isEmpty(argBucketId)) {
            return false;
        }
        IInventoryLocationBucket locBucket = getLocationBucket(argLocationId, argBucketId, argRetailLocationId);
        if (locBucket == null || locBucket.getTrackingMethod() == null) {
            return false;
        }
        switch (StockLedgerTrackingMethod.valueOf(locBucket.getTrackingMethod())) {
            case ALL:
                return true;
            case SERIALIZED_ONLY:
                return argSerialized;
            default:
                return false;
        }
    }

    /**
     * Returns the ledger entry of an item in a location and bucket; a new entry with a count of zero
     * if there is none.
     * @param argItemId the item
     * @param argLocationId the location
     * @param argBucketId the bucket
     * @param argRetailLocationId the store
     * @return the ledger entry
     */
    @Override
    public IStockLedger getStockLedger(String argItemId, String argLocationId, String argBucketId,
        long argRetailLocationId) {
        StockLedgerId id = makeLedgerId(argItemId, argLocationId, argBucketId, argRetailLocationId);
        IStockLedger ledger = _postVoidLedgers.get(id);
        if (ledger == null) {
            ledger = DataFactory.getObjectByIdNoThrow(id);
        }
        if (ledger == null) {
            ledger = DataFactory.createObject(id, IStockLedger.class);
            ledger.setUnitcount(BigDecimal.ZERO);
        }
        return ledger;
    }

    /**
     * Moves a serial number of an item from the source to the destination of a movement, for each
     * side whose ledger is kept.
     * @param argItemId the item
     * @param argModifier the movement
     * @param argRetailLocationId the store
     * @return the serial ledger entries to store
     */
    public List<IPersistable> adjustSerializedStockLedger(String argItemId, IInventoryLocationModifier argModifier,
        long argRetailLocationId) {
        List<IPersistable> result = new ArrayList<>();
        String serial = argModifier.getSerialNumber();
        if (StringUtils.isEmpty(serial)) {
            return result;
        }
        moveSerial(argItemId, serial, argModifier.getSourceLocationId(), argModifier.getSourceBucketId(),
            argModifier.getDestinationLocationId(), argModifier.getDestinationBucketId(), argRetailLocationId, result);
        return result;
    }

    /**
     * Takes back a journaled movement: the quantity goes back from the destination to the source.
     * @param argJournal the journal entry of the movement
     * @return the changed ledger entries to store
     */
    public List<IPersistable> reverseEngineerInventoryJournal(IInventoryJournal argJournal) {
        return reverse(argJournal.getInventoryItemId(), argJournal.getQuantity(), argJournal.getSourceLocationId(),
            argJournal.getSourceBucketId(), argJournal.getDestinationLocationId(), argJournal.getDestinationBucketId(),
            argJournal.getItemSerialNumber(), argJournal.getRetailLocationId());
    }

    /**
     * Takes back a pending movement: the quantity goes back from the destination to the source.
     * @param argItemId the item
     * @param argDetail the pending movement
     * @param argRetailLocationId the store
     * @return the changed ledger entries to store
     */
    public List<IPersistable> reverseEngineerMovementPending(String argItemId,
        IInventoryMovementPendingDetail argDetail, long argRetailLocationId) {
        return reverse(argItemId, argDetail.getQuantity(), argDetail.getSourceLocationId(),
            argDetail.getSourceBucketId(), argDetail.getDestinationLocationId(), argDetail.getDestinationBucketId(),
            argDetail.getSerialNumber(), argRetailLocationId);
    }

    /**
     * Returns the ledger entries of a store changed by take-backs and not yet stored.
     * @param argRetailLocationId the store
     * @return the ledger entries
     */
    public List<IStockLedger> getCachedLedgersForPostVoid(long argRetailLocationId) {
        List<IStockLedger> result = new ArrayList<>();
        for (IStockLedger ledger : _postVoidLedgers.values()) {
            if (ledger.getRetailLocationId() == argRetailLocationId) {
                result.add(ledger);
            }
        }
        return result;
    }

    /**
     * Applies a movement of a line to the stock ledger (source down, destination up), or takes it
     * back (the other way round).
     * @param argItemId the item
     * @param argModifier the movement
     * @param argTakeBack true to take the movement back
     * @param argRetailLocationId the store
     * @return the changed ledger entries to store
     */
    public List<IPersistable> moveStock(String argItemId, IInventoryLocationModifier argModifier, boolean argTakeBack,
        long argRetailLocationId) {
        if (argTakeBack) {
            return reverse(argItemId, argModifier.getQuantity(), argModifier.getSourceLocationId(),
                argModifier.getSourceBucketId(), argModifier.getDestinationLocationId(),
                argModifier.getDestinationBucketId(), argModifier.getSerialNumber(), argRetailLocationId);
        }
        return reverse(argItemId, argModifier.getQuantity(), argModifier.getDestinationLocationId(),
            argModifier.getDestinationBucketId(), argModifier.getSourceLocationId(), argModifier.getSourceBucketId(),
            argModifier.getSerialNumber(), argRetailLocationId);
    }

    /**
     * Takes back the stock movement of a work item (a customer's item kept for a work order): one
     * unit of its item, with its serial number, goes from the source bucket to the destination bucket,
     * each at the bucket's location. Nothing moves unless one of the two is the work order bucket.
     * @param argWorkItem the work item
     * @param argSourceBucket the bucket the unit leaves
     * @param argDestinationBucket the bucket the unit goes to
     * @param argWorkOrderBucketId the bucket that holds work order items
     * @param argRetailLocationId the store
     * @return the changed ledger entries to store
     */
    public List<IPersistable> reverseWorkItemInventory(IWorkItem argWorkItem, String argSourceBucket,
        String argDestinationBucket, String argWorkOrderBucketId, long argRetailLocationId) {
        if (!argWorkOrderBucketId.equals(argSourceBucket) && !argWorkOrderBucketId.equals(argDestinationBucket)) {
            return new ArrayList<>();
        }
        String defaultLoc = ConfigurationMgr.getDefaultInventoryLocationId();
        String sourceLoc = getDestinationLocationId(defaultLoc, argSourceBucket, argRetailLocationId);
        String destLoc = getDestinationLocationId(defaultLoc, argDestinationBucket, argRetailLocationId);
        // reverse() moves from its destination back to its source
        return reverse(argWorkItem.getItemId(), BigDecimal.ONE, destLoc, argDestinationBucket, sourceLoc,
            argSourceBucket, argWorkItem.getWorkItemSerialNumber(), argRetailLocationId);
    }

    /**
     * Puts received stock on a receiving document line: a location modifier that moves the quantity
     * into the location and bucket (stored with the document), and the unit cost as the line's cost.
     * @param argDocument the receiving document
     * @param argLineItem its line
     * @param argLocationId the location received into
     * @param argBucketId the bucket received into
     * @param argQuantity the quantity received
     * @param argUnitCost the unit cost entered, null for none
     * @param argSerialNumber the serial number received, null for none
     * @param argRetailLocationId the store
     * @return the modifier added to the line
     */
    public IDocumentInventoryLocationModifier createReceivingLocationModifier(IInventoryDocument argDocument,
        IInventoryDocumentLineItem argLineItem, String argLocationId, String argBucketId, BigDecimal argQuantity,
        BigDecimal argUnitCost, String argSerialNumber, long argRetailLocationId) {
        IDocumentInventoryLocationModifier mod = DataFactory.createObject(IDocumentInventoryLocationModifier.class);
        mod.setActionCode(argDocument.getDocumentTypeCode());
        mod.setItemId(argLineItem.getItemId());
        mod.setQuantity(argQuantity);
        mod.setSerialNumber(argSerialNumber);
        mod.setDestinationLocationId(getDestinationLocationId(argLocationId, argBucketId, argRetailLocationId));
        mod.setDestinationBucketId(argBucketId);
        argLineItem.addDocumentInventoryLocationModifier(mod);
        if (argUnitCost != null) {
            argLineItem.setTempUnitCost(argUnitCost);
        }
        return mod;
    }

    /** Forgets the ledger entries changed by take-backs (after they are stored). */
    public void clearCache() {
        _postVoidLedgers.clear();
    }

    private List<IPersistable> reverse(String argItemId, BigDecimal argQuantity, String argSourceLoc,
        String argSourceBucket, String argDestLoc, String argDestBucket, String argSerial, long argRetailLocationId) {
        List<IPersistable> result = new ArrayList<>();
        BigDecimal quantity = (argQuantity == null) ? BigDecimal.ZERO : argQuantity;
        boolean serialized = !StringUtils.isEmpty(argSerial);
        if (processLocationBucket(argSourceLoc, argSourceBucket, serialized, argRetailLocationId)) {
            IStockLedger ledger = getStockLedger(argItemId, argSourceLoc, argSourceBucket, argRetailLocationId);
            ledger.setUnitcount(ledger.getUnitcount().add(quantity));
            cache(ledger, result);
        }
        if (processLocationBucket(argDestLoc, argDestBucket, serialized, argRetailLocationId)) {
            IStockLedger ledger = getStockLedger(argItemId, argDestLoc, argDestBucket, argRetailLocationId);
            ledger.setUnitcount(ledger.getUnitcount().subtract(quantity));
            cache(ledger, result);
        }
        if (serialized) {
            moveSerial(argItemId, argSerial, argDestLoc, argDestBucket, argSourceLoc, argSourceBucket,
                argRetailLocationId, result);
        }
        return result;
    }

    private void cache(IStockLedger argLedger, List<IPersistable> argResult) {
        _postVoidLedgers.put((StockLedgerId) argLedger.getObjectId(), argLedger);
        argResult.add(argLedger);
    }

    private void moveSerial(String argItemId, String argSerial, String argFromLoc, String argFromBucket,
        String argToLoc, String argToBucket, long argRetailLocationId, List<IPersistable> argResult) {
        if (processLocationBucket(argFromLoc, argFromBucket, true, argRetailLocationId)) {
            ISerializedStockLedger from = DataFactory.getObjectByIdNoThrow(
                makeSerialId(argItemId, argSerial, argFromLoc, argFromBucket, argRetailLocationId));
            if (from != null) {
                ((IDataModelImpl) from).getDAO().setObjectState(DaoState.DELETED.intVal());
                argResult.add(from);
            }
        }
        if (processLocationBucket(argToLoc, argToBucket, true, argRetailLocationId)) {
            SerializedStockLedgerId toId = makeSerialId(argItemId, argSerial, argToLoc, argToBucket, argRetailLocationId);
            ISerializedStockLedger to = DataFactory.getObjectByIdNoThrow(toId);
            if (to == null) {
                argResult.add(DataFactory.createObject(toId, ISerializedStockLedger.class));
            }
        }
    }

    private IInventoryLocationBucket getLocationBucket(String argLocationId, String argBucketId,
        long argRetailLocationId) {
        InventoryLocationBucketId id = new InventoryLocationBucketId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setRetailLocationId(argRetailLocationId);
        id.setLocationId(argLocationId);
        id.setBucketId(argBucketId);
        return DataFactory.getObjectByIdNoThrow(id);
    }

    private static StockLedgerId makeLedgerId(String argItemId, String argLocationId, String argBucketId,
        long argRetailLocationId) {
        StockLedgerId id = new StockLedgerId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setRetailLocationId(argRetailLocationId);
        id.setInvLocationId(argLocationId);
        id.setBucketId(argBucketId);
        id.setItemId(argItemId);
        return id;
    }

    private static SerializedStockLedgerId makeSerialId(String argItemId, String argSerial, String argLocationId,
        String argBucketId, long argRetailLocationId) {
        SerializedStockLedgerId id = new SerializedStockLedgerId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setRetailLocationId(argRetailLocationId);
        id.setInvLocationId(argLocationId);
        id.setBucketId(argBucketId);
        id.setItemId(argItemId);
        id.setSerialNumber(argSerial);
        return id;
    }
}
