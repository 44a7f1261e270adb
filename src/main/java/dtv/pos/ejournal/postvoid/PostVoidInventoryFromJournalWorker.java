/*
 * Reverses the inventory effect of the transaction being post-voided by using its inventory
 * journal rows. The journals are queried by the station's retail location and current business
 * date, plus the original transaction's sequence and workstation. For each journal, the stock
 * adjuster builds reversing ledger records, and createJournal builds a mirror journal under the
 * post-void transaction. All records are queued for persistence in one call.
 */
package dtv.pos.ejournal.postvoid;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IPersistable;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.xst.dao.inv.IInventoryJournal;
import dtv.xst.dao.inv.InventoryJournalId;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.IPostVoidTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import oracle.retail.xstore.inv.impl.InventoryStockAdjuster;

/**
 * Post voids an inventory journal.
 * Steps:
 * 1. gets inventory journal record from journals
 * 2. reverses via adjustment
 * 3. creates a journal log record related to the void
 */
public class PostVoidInventoryFromJournalWorker extends AbstractWorker {

    @Inject private InventoryStockAdjuster _invStockAdjuster;
    @Inject private TransactionScope _transactionScope;

    @Override
    protected void performWorkImpl() throws Exception {
        IPosTransaction origTrans = (IPosTransaction) getScopedValue(ValueKeys.SELECTED_TRANSACTION);
        IPostVoidTransaction voidTrans =  (IPostVoidTransaction) _transactionScope.getTransaction(TransactionType.POST_VOID);

        List<IPersistable> fromJournal = new ArrayList<IPersistable>();
        IQueryKey<IInventoryJournal> journalQuery = new QueryKey("INVENTORY_JOURNAL",IInventoryJournal.class);
        Map<String,Object> params = new HashMap<>();
        // Location and business date come from the station state; only the sequence and
        // workstation come from the original transaction.
        params.put("argRetailLocationId",_stationState.getRetailLocationId());
        params.put("argTransactionSequence",origTrans.getTransactionSequence());
        params.put("argWorkstationId",origTrans.getWorkstationId());
        params.put("argBusinessDate",_stationState.getCurrentBusinessDate());

        List<IInventoryJournal> journals = DataFactory.getObjectByQueryNoThrow(journalQuery, params);
        // When no journals match, nothing is queued and the post-void makes no inventory change.
        if (!journals.isEmpty()) {
            for(IInventoryJournal journal: journals) {
                List<IPersistable> ledgers = _invStockAdjuster.reverseEngineerInventoryJournal(journal);
                IInventoryJournal newJournal = createJournal(journal, voidTrans);
                fromJournal.addAll(ledgers);
                fromJournal.add(newJournal);
            }
            // The ledgers and new journals are queued together once every journal is processed, so
            // they persist as one batch.
            TransactionHelper.addPersistable(fromJournal);
        }
    }

    /**
     * Creates an inventory journal record that reverses the original one
     * @param argOrigJournal
     * @param argTrans
     * @return the new journal record
     */
    protected IInventoryJournal createJournal(IInventoryJournal argOrigJournal, IPostVoidTransaction argTrans) {
        // The key combines the post-void transaction's identity with the original line item and
        // journal sequences, so each reversing journal pairs one-to-one with the journal it
        // reverses.
        InventoryJournalId id = new InventoryJournalId();
        id.setOrganizationId(argTrans.getOrganizationId());
        id.setRetailLocationId(argTrans.getRetailLocationId());
        id.setWorkstationId(argTrans.getWorkstationId());
        id.setBusinessDate(argTrans.getBusinessDate());
        id.setTransactionSequence(argTrans.getTransactionSequence());
        id.setTransactionLineItemSequence(argOrigJournal.getTransactionLineItemSequence());
        id.setJournalSequence(argOrigJournal.getJournalSequence());
        IInventoryJournal journal = (IInventoryJournal) DataFactory.createObject(id, IInventoryJournal.class);
        // The original action code gets a POSTVOID_ prefix, which keeps the reversal
        // distinguishable from the original action.
        journal.setActionCode("POSTVOID_"+argOrigJournal.getActionCode());
        journal.setInventoryItemId(argOrigJournal.getInventoryItemId());
        journal.setItemSerialNumber(argOrigJournal.getItemSerialNumber());
        journal.setQuantity(argOrigJournal.getQuantity());
        // Source and destination are swapped so the movement runs backward while the quantity is
        // copied unchanged. Example: an original move of 2 from location A bucket X to location B
        // bucket Y is recorded as 2 from B/Y to A/X.
        journal.setSourceLocationId(argOrigJournal.getDestinationLocationId());
        journal.setSourceBucketId(argOrigJournal.getDestinationBucketId());
        journal.setDestinationLocationId(argOrigJournal.getSourceLocationId());
        journal.setDestinationBucketId(argOrigJournal.getSourceBucketId());

        return journal;
    }

}
