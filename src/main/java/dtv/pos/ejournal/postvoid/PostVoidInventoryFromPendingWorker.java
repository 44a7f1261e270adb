/*
 * Reverses inventory movements that the transaction being post-voided left pending. The pending
 * records are queried by the station's location, the void flag (false) and the original
 * transaction sequence. Each pending record and each of its details is flagged void. For every
 * detail, the stock adjuster builds reversing ledgers and createJournal builds a journal under the
 * post-void transaction. Everything is queued for persistence in one call; if the query raises
 * ObjectNotFoundException, nothing is queued.
 */
package dtv.pos.ejournal.postvoid;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IPersistable;
import dtv.data2.access.ObjectNotFoundException;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.xst.dao.inv.IInventoryJournal;
import dtv.xst.dao.inv.IInventoryMovementPending;
import dtv.xst.dao.inv.IInventoryMovementPendingDetail;
import dtv.xst.dao.inv.InventoryJournalId;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.IPostVoidTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import oracle.retail.xstore.inv.impl.InventoryConstants;
import oracle.retail.xstore.inv.impl.InventoryStockAdjuster;

/**
 * Post voids an inventory movement pending. It creates an inventory journal
 * record and an inventory ledger and flags the IInventoryMovementPendingDetail
 * record as voided.
 * Steps:
 * 1. gets pending movement record.
 * 2. reverses via adjustment.
 * 3. creates a journal log record related to the void.
 * 4. flags as void. 
 */
public class PostVoidInventoryFromPendingWorker extends AbstractWorker {

    @Inject private InventoryStockAdjuster _invStockAdjuster;
    @Inject private TransactionScope _transactionScope;

    @Override
    protected void performWorkImpl() throws Exception {
        IPosTransaction origTrans = (IPosTransaction) getScopedValue(ValueKeys.SELECTED_TRANSACTION);
        IPostVoidTransaction voidTrans =  (IPostVoidTransaction) _transactionScope.getTransaction(TransactionType.POST_VOID);

        // collects the records to persist for the post void
        List<IPersistable> fromPending = new ArrayList<IPersistable>();

        Map<String,Object> params = new HashMap<>();
        // The location id is passed as a long for this query parameter.
        params.put("argRetailLocationId", (long) _stationState.getRetailLocationId());
        // Only pending movements not yet voided are matched, so records flagged void by an earlier
        // post-void are not reversed again.
        params.put("argVoidFlag",false);
        params.put("argTransactionSequence",origTrans.getTransactionSequence());

        List<IInventoryMovementPending> pendings = null;
        try {
            // A no-result lookup surfaces as ObjectNotFoundException, which the catch below
            // absorbs, skipping both the loop and the persistence call.
            pendings = DataFactory.getObjectByQuery(InventoryConstants.MOVEMENT_PENDING_QUERY, params);
            for (IInventoryMovementPending pending: pendings) {
                // The void flag is set on the parent record and, in the inner loop, on each of its
                // details, so the parent is also queued even though its ledgers and journals come
                // from the details.
                pending.setVoid(true);
                fromPending.add(pending);
                for (IInventoryMovementPendingDetail detail: pending.getMovementPendingDetails()) {
                    detail.setVoid(true);
                    // The reversal uses the parent's item id, because a detail is handled together
                    // with the item of the pending record it belongs to.
                    List<IPersistable> ledgers = _invStockAdjuster.reverseEngineerMovementPending(pending.getItemId(), detail, _stationState.getRetailLocationId());
                    IInventoryJournal newJournal = createJournal(detail, pending.getItemId(), voidTrans);
                    fromPending.addAll(ledgers);
                    fromPending.add(newJournal);
                }
            }

            // Every record is queued only after all pending movements are processed, so they
            // persist as one batch.
            TransactionHelper.addPersistable(fromPending);
        } catch (ObjectNotFoundException e) {
            // no pending movements for this transaction
        }
    }

    /**
     * Creates an inventory journal record
     * @param argDetail
     * @param argItemId
     * @param argTrans
     * @return the new journal record
     */
    protected IInventoryJournal createJournal(IInventoryMovementPendingDetail argDetail, String argItemId, IPostVoidTransaction argTrans) {
        // The key uses the post-void transaction's identity with the detail's line item sequence
        // and pending sequence as the journal sequence.
        InventoryJournalId id = new InventoryJournalId();
        id.setOrganizationId(argTrans.getOrganizationId());
        id.setRetailLocationId(argTrans.getRetailLocationId());
        id.setWorkstationId(argTrans.getWorkstationId());
        id.setBusinessDate(argTrans.getBusinessDate());
        id.setTransactionSequence(argTrans.getTransactionSequence());
        id.setTransactionLineItemSequence(argDetail.getLineItemSequence());
        id.setJournalSequence(argDetail.getPendingSequence());
        IInventoryJournal journal = (IInventoryJournal) DataFactory.createObject(id,IInventoryJournal.class);
        // Unlike the journal-based worker, this copies the action code and source and destination
        // exactly as the pending detail holds them, without a prefix or a swap.
        journal.setActionCode(argDetail.getActionCode());
        journal.setInventoryItemId(argItemId);
        journal.setItemSerialNumber(argDetail.getSerialNumber());
        journal.setQuantity(argDetail.getQuantity());
        journal.setSourceLocationId(argDetail.getSourceLocationId());
        journal.setSourceBucketId(argDetail.getSourceBucketId());
        journal.setDestinationLocationId(argDetail.getDestinationLocationId());
        journal.setDestinationBucketId(argDetail.getDestinationBucketId());
        return journal;
    }

}
