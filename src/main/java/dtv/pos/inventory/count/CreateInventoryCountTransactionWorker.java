/*
 * Builds an inventory control transaction that describes the current count. It runs only when that
 * count is COMPLETE and final count data is in scope. Both isApplicable and performWorkImpl read
 * the count from scope under CURRENT_INVENTORY_COUNT, so the count must be set before the worker
 * is used. The worker reports itself as long running, and its busy message key is returned by
 * getLongRunningMessage.
 */
package dtv.pos.inventory.count;

import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.xst.dao.inv.IInventoryCount;
import dtv.xst.dao.inv.IInventoryTransaction;

/**
 * Create a complete document inventory control with the details of the
 * completed inventory count.
 *
 */
public class CreateInventoryCountTransactionWorker extends AbstractWorker {

    /*
     * (non-Javadoc)
     * 
     * @see
     * dtv.pos.framework.worker.AbstractLongRunningWorker#getLongRunningMessage
     * ()
     */
    @Override
    public String getLongRunningMessage() {
        return "_invCountBusyCreatingTransaction";
    }

    /*
     * (non-Javadoc)
     * 
     * @see dtv.pos.framework.worker.AbstractWorker#isApplicable()
     */
    @Override
    public boolean isApplicable() {
        IInventoryCount theCount = (IInventoryCount) getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT);
        FinalCountData finalCountData = (FinalCountData) getScopedValue(ValueKeys.INVENTORY_COUNT_FINAL_COUNT_DATA);

        // Both conditions must hold. A COMPLETE count with null final data is skipped, and so is
        // final data paired with any other status.
        return CountStatus.COMPLETE.getName().equals(theCount.getCountStatus()) && finalCountData != null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see dtv.pos.framework.worker.AbstractLongRunningWorker#isLongRunning()
     */
    @Override
    public boolean isLongRunning() {
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see dtv.pos.framework.worker.AbstractWorker#performWorkImpl()
     */
    @Override
    protected void performWorkImpl() throws Exception {
        IInventoryCount theCount = (IInventoryCount) getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT);

        IInventoryTransaction countTrans = (IInventoryTransaction) TransactionHelper
                .createTransaction(TransactionType.INVENTORY_CONTROL);
        // The transaction copies fields from the count: the count id becomes the document id, the
        // begin date becomes the document date, the count status becomes the new status code, and
        // the type code becomes the reason code.
        countTrans.setDocumentTypeCode("INVENTORY_COUNT");
        countTrans.setDocumentId(theCount.getInventoryCountId());
        countTrans.setDocumentDate(theCount.getBeginDate());
        countTrans.setNewStatusCode(theCount.getCountStatus());
        countTrans.setReasonCode(theCount.getTypeCode());
    }
}
