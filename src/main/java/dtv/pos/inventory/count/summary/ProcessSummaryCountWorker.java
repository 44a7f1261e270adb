package dtv.pos.inventory.count.summary;

import dtv.data2.access.DataFactory;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.xst.dao.inv.IInventorySummaryCountTransaction;
import dtv.xst.dao.inv.IInventorySummaryCountTransactionDetail;
import dtv.xst.dao.inv.InventorySummaryCountTransactionDetailId;
import dtv.xst.query.results.InventoryLocationSummaryCountResult;

import java.util.List;

/**
 * Worker will create the transaction and set it with the resulting count and
 * system count quantities from the scoped list of countable bucket data.
 */
public class ProcessSummaryCountWorker extends AbstractWorker {

    /**
     * {@inheritDoc}
     */
    @Override
    protected void performWorkImpl() {
        IInventorySummaryCountTransaction trans = (IInventorySummaryCountTransaction) TransactionHelper.createTransaction(TransactionType.INVENTORY_SUMMARY_COUNT);

        // Each result becomes one detail. An empty list gives a completed transaction with no
        // details. A null list throws NullPointerException in the loop.
        List<InventoryLocationSummaryCountResult> results = getScopedValue(ValueKeys.INVENTORY_LOCATION_SUMMARY_COUNT);

        for (InventoryLocationSummaryCountResult result : results) {
            trans.addInventorySummaryCountTransactionDetail(createTransactionDetail(result));
        }

        // The transaction is completed before it is persisted, so the stored transaction carries
        // COMPLETE status.
        TransactionHelper.completeTransaction(trans, TransactionStatus.COMPLETE);
        TransactionHelper.persistTransaction(trans);
    }

    /**
     * Creates a transaction detail holding the location id, bucket id, system
     * count, and declared count of the argResult
     * InventoryLocationSummaryCountResult object.
     * @param argResult
     *            the object containing the resulting count data
     * @return a transaction detail containing all of the resulting count data
     */
    protected IInventorySummaryCountTransactionDetail createTransactionDetail(
            InventoryLocationSummaryCountResult argResult) {
        // The id is created empty. No key fields are set here.
        InventorySummaryCountTransactionDetailId id = new InventorySummaryCountTransactionDetailId();
        IInventorySummaryCountTransactionDetail detail = DataFactory.createObject(id,
                IInventorySummaryCountTransactionDetail.class);
        // The values are copied as they are, including a null declared count from a cleared field.
        detail.setLocationId(argResult.getLocationId());
        detail.setBucketId(argResult.getBucketId());
        detail.setSystemCount(argResult.getSystemCount());
        detail.setDeclaredCount(argResult.getDeclaredCount());

        return detail;
    }
}
