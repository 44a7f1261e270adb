/*
 * Reverses the inventory effects recorded for the orphaned transaction in scope. performWorkImpl
 * loads that transaction's inventory journal rows and asks InventoryStockAdjuster for the ledger
 * changes that undo each one. For each row, createJournal builds a matching VOID_ journal row. All
 * ledgers and new journals are handed to TransactionHelper.addPersistable together rather than
 * saved here.
 */
package dtv.pos.startup.orphanedtrans;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IPersistable;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.xst.dao.inv.IInventoryJournal;
import dtv.xst.dao.inv.InventoryJournalId;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import oracle.retail.xstore.inv.impl.InventoryStockAdjuster;

public class VoidInventoryFromJournalWorker extends AbstractWorker {

    @Inject
    private InventoryStockAdjuster _invStockAdjuster;
    /**
     * performWorkImpl seeds this from the last journal returned, and createJournal increments it
     * before each use. Example: if the last row has sequence 3, voids for three rows get 4, 5 and
     * 6.
     */
    private long _journalSeq = 0L;

    /**
     * The void row is keyed to the orphaned transaction and keeps the original line item sequence;
     * source and destination location and bucket are swapped so the quantity moves back.
     */
    protected IInventoryJournal createJournal(IInventoryJournal argOrigJournal, IPosTransaction argTrans) {
        _journalSeq++;
        InventoryJournalId id = new InventoryJournalId();
        id.setOrganizationId(argTrans.getOrganizationId());
        id.setRetailLocationId(argTrans.getRetailLocationId());
        id.setWorkstationId(argTrans.getWorkstationId());
        id.setBusinessDate(argTrans.getBusinessDate());
        id.setTransactionSequence(argTrans.getTransactionSequence());
        id.setTransactionLineItemSequence(argOrigJournal.getTransactionLineItemSequence());
        id.setJournalSequence(_journalSeq);
        IInventoryJournal journal = (IInventoryJournal)DataFactory.createObject(id, IInventoryJournal.class);
        // An original action code X becomes VOID_X.
        journal.setActionCode("VOID_" + argOrigJournal.getActionCode());
        journal.setInventoryItemId(argOrigJournal.getInventoryItemId());
        journal.setItemSerialNumber(argOrigJournal.getItemSerialNumber());
        journal.setQuantity(argOrigJournal.getQuantity());
        journal.setSourceLocationId(argOrigJournal.getDestinationLocationId());
        journal.setSourceBucketId(argOrigJournal.getDestinationBucketId());
        journal.setDestinationLocationId(argOrigJournal.getSourceLocationId());
        journal.setDestinationBucketId(argOrigJournal.getSourceBucketId());
        return journal;
    }

    @Override
    protected void performWorkImpl() throws Exception {
        IPosTransaction origTrans = (IPosTransaction)getScopedValue(ValueKeys.SELECTED_ORPHANED_TRANSACTION);
        List<IPersistable> fromJournal = new ArrayList<IPersistable>();
        IQueryKey<IInventoryJournal> journalQuery = new QueryKey("INVENTORY_JOURNAL", IInventoryJournal.class);
        Map<String, Object> params = new HashMap<String, Object>();
        // Location comes from the station state, and business date comes from the orphaned
        // transaction.
        params.put("argRetailLocationId", _stationState.getRetailLocationId());
        params.put("argTransactionSequence", origTrans.getTransactionSequence());
        params.put("argWorkstationId", origTrans.getWorkstationId());
        params.put("argBusinessDate", origTrans.getBusinessDate());
        // A null or empty result queues nothing and leaves the counter unchanged.
        List<IInventoryJournal> journals = DataFactory.getObjectByQueryNoThrow(journalQuery, params);
        if (journals != null && !journals.isEmpty()) {
            _journalSeq = journals.get(journals.size() - 1).getJournalSequence();
            for (IInventoryJournal journal : journals) {
                // Ledgers and the void journal for each original row are collected in query order.
                List<IPersistable> ledgers = _invStockAdjuster.reverseEngineerInventoryJournal(journal);
                IInventoryJournal newJournal = createJournal(journal, origTrans);
                fromJournal.addAll(ledgers);
                fromJournal.add(newJournal);
            }
            TransactionHelper.addPersistable(fromJournal);
        }
    }
}
