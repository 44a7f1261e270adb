package dtv.pos.tender;

import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.tenderauth.IAuthFactory;
import dtv.tenderauth.IAuthProcess;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderOptions;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.List;

import javax.inject.Inject;

/**
 * This Worker is responsible for reviewing the current transactions' Tender Lines and updating the Queues
 * that may be associated with them.
 */
public class UpdateSAFQueueWorker extends AbstractWorker {

    @Inject private TransactionScope _transactionScope;
    @Inject private IAuthFactory _authFactory;
    @Inject private TenderHelper _tenderHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isApplicable() {
        // During a post-void, the transaction checked is the one selected in scope. Otherwise it
        // is the current transaction.
        IPosTransaction tran = _transactionScope.getTransaction(TransactionType.POST_VOID);
        if (tran != null) {
            tran = (IPosTransaction) getScopedValue(ValueKeys.SELECTED_TRANSACTION);
        } else {
            tran = _transactionScope.getTransaction();
        }
        return (tran != null);
    }

    /**
     * Returns the current transaction.
     */
    protected IPosTransaction getTransaction() {
        return _transactionScope.getTransaction();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void performWorkImpl() throws Exception {
        // Always works on the current transaction.
        IPosTransaction tran = getTransaction();

        List<ITenderLineItem> tndrList = tran.getLineItems(ITenderLineItem.class);

        if (tndrList != null) {
            for (ITenderLineItem tndrLineItem : tndrList) {
                processLine(tndrLineItem);
            }
        }
    }

    /**
     * Processes a single tender line, skipping voided ones.
     */
    protected void processLine(ITenderLineItem tndrLineItem) {
        // Voided lines never touch a store-and-forward queue.
        if (tndrLineItem.getVoid()) {
            return;
        }
        updateSAFEntriesAsReadyToProcess(tndrLineItem);
    }

    /**
     * For a credit/debit tender line, asks the auth process of its tender to update its
     * store and forward queue.
     * 
     * @param tndrLineItem
     */
    protected void updateSAFEntriesAsReadyToProcess(ITenderLineItem tndrLineItem) {

        // Only credit/debit lines have store-and-forward queues here. Other tender lines are
        // ignored.
        if (tndrLineItem instanceof ICreditDebitTenderLineItem) {
            ICreditDebitTenderLineItem creditTndr = (ICreditDebitTenderLineItem) tndrLineItem;

            // Gets the Tender for the Tender Line 
            Tender tender = _tenderHelper.getTenderByLine(creditTndr, 
                    Long.valueOf(_stationState.getWorkstationId()), "");
            // Only the first options entry is used. An empty options list throws here.
            TenderOptions options = tender.getTenderOptions().get(0);
            IAuthProcess process = _authFactory.getAuthProcess(options.getAuthMethodCode());
            // Auth methods without an auth process are skipped.
            if (process != null) {
                process.updateStoreAndForwardQueue();
            }
        }
    }
}
