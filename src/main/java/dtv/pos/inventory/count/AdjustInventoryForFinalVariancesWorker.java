/*
 * Applies the final count variances to stock ledgers and writes one journal entry per variance
 * while a count is being completed. isApplicable reads FinalCountData from scope and declines when
 * the number of variance indices is greater than MAX_VARIANCES. performWorkImpl goes through each
 * variance index and adds counted minus control to that item's ledger unit count. It then builds a
 * journal against the INVENTORY_CONTROL transaction with createInventoryJournal and saves all
 * ledgers and journals in one call.
 */
package dtv.pos.inventory.count;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IDataModel;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.xst.dao.inv.IInventoryCount;
import dtv.xst.dao.inv.IInventoryJournal;
import dtv.xst.dao.inv.IInventoryTransaction;
import dtv.xst.dao.inv.IStockLedger;
import dtv.xst.dao.inv.InventoryJournalId;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import oracle.retail.xstore.inv.impl.InventoryStockAdjuster;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * <p>
 * Handles adjustment of inventory for the final variances during completion of an inventory count.  This worker sets up
 * adjustments as well as journal entries.
 *
 */
public class AdjustInventoryForFinalVariancesWorker extends AbstractWorker {
    /**
     * Appended to the transaction's reason code to form the journal action code; a reason code R
     * becomes R_ADJUSTMENT.
     */
    private static final String INVENTORY_JOURNAL_ACTION_SUFFIX = "_ADJUSTMENT";
    private static final Logger _logger = LogManager.getLogger(NotifyFinalVariancesNotProcessedOp.class);
    private static final boolean _debugLogging = _logger.isDebugEnabled();

    /**
     * Used as each journal's line item sequence. It is incremented before use, so the first
     * journal gets 1, and the value is kept across calls on this instance.
     */
    private int _journalSequence = 0;

    @Inject
    private InventoryStockAdjuster _invStockAdjuster;

    @Inject
    private TransactionScope _transactionScope;

    /**
     * Gets the message.
     *
     * @return the message.
     */
    @Override
    public String getLongRunningMessage() {
        // Translation key for the message shown while this long-running work is in progress.
        return "_invCountBusyAdjustingInventory";
    }

    @Override
    public boolean isApplicable() {
        FinalCountData finalCountData = getScopedValue(ValueKeys.INVENTORY_COUNT_FINAL_COUNT_DATA);
        int numberOfVariances = finalCountData.getVarianceItemIndices().size();
        // Uses the same test as BuildFinalizedCountDataOp, which sets finalVariancesAdjusted to
        // false for such counts; a count with exactly MAX_VARIANCES variances is still processed.
        if(numberOfVariances > InventoryCountUtils.MAX_VARIANCES) {
            _logger.warn("The maximum number of variances that can be processed is "
                    + InventoryCountUtils.MAX_VARIANCES + ". There are " + numberOfVariances
                    + " variances on this count.  No inventory adjustments will be made at this time.");
            return false;
        }
        return true;
    }

    /**
    *
    * @return boolean
    */
    @Override
    public boolean isLongRunning() {
        return true;
    }

    /**
     * Creates the journal entry for an item in the count.
     * @param argTrans The transaction
     * @param argItem The count item
     * @return The created journal entry.
     */
    protected IInventoryJournal createInventoryJournal(IInventoryTransaction argTrans,
            ICountResultItem argItem) {
        ++_journalSequence;
        InventoryJournalId id = new InventoryJournalId();
        id.setOrganizationId(argTrans.getOrganizationId());
        id.setRetailLocationId(argTrans.getRetailLocationId());
        id.setWorkstationId(argTrans.getWorkstationId());
        id.setBusinessDate(argTrans.getBusinessDate());
        id.setTransactionSequence(argTrans.getTransactionSequence());
        // Journals within one transaction are told apart by this line item sequence; the journal
        // sequence is always 1.
        id.setTransactionLineItemSequence((long)_journalSequence);
        id.setJournalSequence(1L);

        IInventoryJournal journal = DataFactory.createObject(id, IInventoryJournal.class);

        // Same signed variance that is applied to the ledger: counted 8 against control 10 gives
        // -2.
        BigDecimal unitVariance = argItem.getCountedQuantity().subtract(argItem.getControlQuantity());

        IInventoryCount theCount = getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT);
        journal.setActionCode(argTrans.getReasonCode() + INVENTORY_JOURNAL_ACTION_SUFFIX);
        journal.setInventoryItemId(argItem.getItemId());
        journal.setQuantity(unitVariance);
        // Source and destination are the same location and bucket, so the journal records an
        // adjustment made in place rather than a transfer.
        journal.setSourceLocationId(theCount.getInventoryLocationId());
        journal.setSourceBucketId(argItem.getBucketId());
        journal.setDestinationLocationId(theCount.getInventoryLocationId());
        journal.setDestinationBucketId(argItem.getBucketId());

        return journal;
    }

    /**
     * Perform the work of adjusting control/on hand for the final count variances.
     */
    @Override
    protected void performWorkImpl() throws Exception {
        FinalCountData finalCountData =
                getScopedValue(ValueKeys.INVENTORY_COUNT_FINAL_COUNT_DATA);
        IInventoryCount theCount = getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT);
        List<? extends ICountResultItem> varianceData = finalCountData.getFinalCountResults();
        List<Integer> varianceIndices = finalCountData.getVarianceItemIndices();

        IInventoryTransaction trans =
                (IInventoryTransaction) _transactionScope
                        .getTransaction(TransactionType.INVENTORY_CONTROL);
        // Sized for one ledger and one journal per variance, plus some spare capacity.
        List<IDataModel> adjustments = new ArrayList<>(varianceIndices.size() * 2 + 10);
        for (Integer varianceIndex : varianceIndices) {
            // The indices point into the full final result list, so only items flagged as
            // variances are adjusted.
            ICountResultItem varianceItem = varianceData.get(varianceIndex);
            if (_debugLogging) {
                _logger.debug("Final variance detected for item ["
                        + varianceItem.getItemId()
                        + "], inventory bucket ["
                        + varianceItem.getBucketId()
                        + "]. Adjusting ledger and creating journal entry.");
            }
            IStockLedger ledgerToAdjust = _invStockAdjuster.getStockLedger(varianceItem.getItemId(),
                    theCount.getInventoryLocationId(), varianceItem.getBucketId(),
                    _stationState.getRetailLocationId());
            BigDecimal unitVariance =
                    varianceItem.getCountedQuantity().subtract(varianceItem.getControlQuantity());
            // The variance is added to the ledger's current unit count, not to the control
            // quantity. For example, a ledger at 12 with counted 7 and control 10 ends at 9.
            ledgerToAdjust.setUnitcount(ledgerToAdjust.getUnitcount().add(
                    unitVariance));
            IInventoryJournal journalEntry = createInventoryJournal(trans, varianceItem);
            adjustments.add(ledgerToAdjust);
            adjustments.add(journalEntry);
        }
        _logger.debug("Persisting inventory adjustments for inventory count.");
        // All changed ledgers and new journals are persisted together in one call.
        DataFactory.makePersistent(adjustments);
    }
}
