/*
 * Turns the new inventory location modifiers of an inventoried transaction into records to
 * persist. A modifier whose source is MOVEMENT_PENDING becomes a pending-movement entry. Any other
 * modifier changes stock ledger unit counts and also yields serialized ledger records and a
 * journal entry. processTransaction drives the loop and calls processModifier, which subtracts
 * from the source ledger and adds to the destination ledger wherever the stock adjuster accepts
 * that location and bucket. Ledgers are cached in _ledgerMap by location, bucket and item, so
 * repeated changes pile up on one object.
 */
package dtv.pos.inventory;

import dtv.data2.access.IPersistable;
import dtv.util.CompositeObject;
import dtv.util.CompositeObject.ThreePiece;
import dtv.util.StringUtils;
import dtv.xst.dao.inv.IInventoryJournal;
import dtv.xst.dao.inv.IInventoryMovementPending;
import dtv.xst.dao.inv.IStockLedger;
import dtv.xst.daocommon.IInventoriedItemTransaction;
import dtv.xst.daocommon.IInventoriedLineItem;
import dtv.xst.daocommon.IInventoryLocationModifier;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import oracle.retail.xstore.inv.impl.InventoryStockAdjuster;

/**
 * The {@code NewProcessInventoryOp} class processes inventory moves for
 * those items with the inventory movements set as defined by Xstore.
 *
 */
public class NewProcessInventoryOp extends AbstractProcessInventoryOp {

    /**
     * The map of location/bucket/item to the corresponding stock ledger
     * saved to later be persisted.
     */
    private final Map<ThreePiece<String, String, String>, IStockLedger> _ledgerMap =
            new HashMap<>();

    /**
     * The inventory stock adjuster.
     */
    @Inject
    private InventoryStockAdjuster _invStockAdjuster;

    /**
     * Example: a modifier moving 3 units from location A to location B, with both accepted, first
     * takes 3 off the A ledger and then adds 3 to the B ledger. A null quantity counts as zero, so
     * the ledger is still fetched and cached but left unchanged.
     */
    protected void processModifier(String argItemId, IInventoryLocationModifier argModifier) {
        // Get the source details and update the stock ledger if required.
        String sourceLoc = argModifier.getSourceLocationId();
        String sourceBucket = argModifier.getSourceBucketId();
        // A non-empty serial number marks the modifier as serialized. That flag goes to the
        // adjuster's accept check for both the source and the destination.
        boolean serialized = !StringUtils.isEmpty(argModifier.getSerialNumber());
        if (_invStockAdjuster.processLocationBucket(sourceLoc, sourceBucket, serialized,
                _stationState.getRetailLocationId())) {
            ThreePiece<String, String, String> key = CompositeObject.make(sourceLoc, sourceBucket, argItemId);
            IStockLedger ledger = _ledgerMap.get(key);
            // The first use of a key loads the ledger from the adjuster. Later modifiers for the
            // same key reuse that ledger, so their changes add up before it is persisted.
            if (ledger == null) {
                ledger = _invStockAdjuster.getStockLedger(argItemId, sourceLoc, sourceBucket,
                        _stationState.getRetailLocationId());
                _ledgerMap.put(key, ledger);
            }
            BigDecimal quantityToRemove = argModifier.getQuantity();
            if (quantityToRemove == null) {
                quantityToRemove = BigDecimal.ZERO;
            }
            ledger.setUnitcount(ledger.getUnitcount().subtract(quantityToRemove));
        }

        // Get the destination details and update the stock ledger if required.
        String destLoc = argModifier.getDestinationLocationId();
        String destBucket = argModifier.getDestinationBucketId();
        if (_invStockAdjuster.processLocationBucket(destLoc, destBucket, serialized,
                _stationState.getRetailLocationId())) {
            ThreePiece<String, String, String> key = CompositeObject.make(destLoc, destBucket, argItemId);
            IStockLedger ledger = _ledgerMap.get(key);
            if (ledger == null) {
                ledger = _invStockAdjuster.getStockLedger(argItemId, destLoc, destBucket,
                        _stationState.getRetailLocationId());
                _ledgerMap.put(key, ledger);
            }
            BigDecimal quantityToPost = argModifier.getQuantity();
            if (quantityToPost == null) {
                quantityToPost = BigDecimal.ZERO;
            }
            ledger.setUnitcount(ledger.getUnitcount().add(quantityToPost));
        }
    }

    @Override
    protected List<IPersistable> processTransaction(IInventoriedItemTransaction argTransaction) {
        List<IPersistable> persistables = new ArrayList<>();
        for (IInventoriedLineItem item : argTransaction.getInventoriedLineItems()) {
            for (IInventoryLocationModifier mod : item.getNewInventoryLocationModifiers()) {
                String itemId = getItemId(item, mod);
                // Pending movements produce only the pending entry, with no ledger, serial or
                // journal change.
                if ("MOVEMENT_PENDING".equals(mod.getSourceLocationId())) {
                    IInventoryMovementPending pending = createMovementPendingEntry(argTransaction, item, mod);
                    persistables.add(pending);
                } else {
                    processModifier(itemId, mod);
                    List<IPersistable> serials =
                            _invStockAdjuster.adjustSerializedStockLedger(itemId, mod,
                                    _stationState.getRetailLocationId());
                    IInventoryJournal journal = createInventoryJournal(argTransaction, item, mod);
                    persistables.addAll(serials);
                    persistables.add(journal);
                }
            }
        }

        // Cached ledgers are added once, after all modifiers, each carrying its combined count.
        persistables.addAll(_ledgerMap.values());
        return persistables;
    }
}
