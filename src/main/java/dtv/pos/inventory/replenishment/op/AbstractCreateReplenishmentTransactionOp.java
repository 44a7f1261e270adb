/*
 * Records a change to the current replenishment document as a new inventory-control transaction.
 * Subclasses choose the target status and whether it is applied. When it is applied, the document
 * and the lines kept by the helper's void filter take the new status, and a cancellation also
 * stamps the completion time. The transaction is then linked to the document and gets one detail
 * per line from getLineItems, copying the item, unit count and current line status. The status
 * must therefore be set before the details are built, and a submission also sets the submit date
 * and fills in a missing creation time.
 */
package dtv.pos.inventory.replenishment.op;

import dtv.data2.access.DataFactory;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.replenishment.ReplenishmentHelper;
import dtv.pos.inventory.replenishment.ReplenishmentStatus;
import dtv.pos.inventory.type.InventoryDocumentType;
import dtv.util.DateUtils;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IInventoryTransaction;
import dtv.xst.dao.inv.IInventoryTransactionDetail;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public abstract class AbstractCreateReplenishmentTransactionOp extends Operation {

    @Inject private ReplenishmentHelper _replenishmentHelper;

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IInventoryDocument replenishmentDoc = getScopedValue(ValueKeys.CURRENT_INV_DOC);

        // The constant is compared against the subclass value rather than the other way round, so
        // a subclass returning null status skips this block safely.
        if (ReplenishmentStatus.SUBMITTED.equals(getNewStatus())) {
            // The submit date comes from the transaction date provider, while a missing create
            // time falls back to the system clock.
            replenishmentDoc.setSubmitDate(_transDateProvider.getDate());
            if (replenishmentDoc.getCreateDateTime() == null) {
                replenishmentDoc.setCreateDateTime(new Date());
            }
        }
        if (needUpdateStatus()) {
            replenishmentDoc.setStatusCode(getNewStatus().getName());

            if (ReplenishmentStatus.CANCELLED == getNewStatus()) {
                replenishmentDoc.setCompleteDateTime(DateUtils.getNewDate());
            }

            // Status goes to the document's own filtered lines, independent of getLineItems, which
            // a subclass may override to return a different set.
            List<IInventoryDocumentLineItem> lineItems = _replenishmentHelper
                    .filterVoidLineItem(replenishmentDoc.getInventoryDocumentLineItems());

            for (IInventoryDocumentLineItem line : lineItems) {
                line.setStatusCode(getNewStatus().getName());
            }
        }

        IInventoryTransaction newTrans = TransactionHelper.createTransaction(TransactionType.INVENTORY_CONTROL);
        newTrans.setDocumentTypeCode(InventoryDocumentType.REPLENISHMENT.getName());
        newTrans.setDocumentId(replenishmentDoc.getDocumentId());
        newTrans.setDocumentDate(replenishmentDoc.getCreateDate());
        newTrans.setReasonCode(replenishmentDoc.getDocumentTypeCode());
        newTrans.setInventoryDocument(replenishmentDoc);

        // Runs after the status loop, so each detail's new status code reflects any status just
        // set on that line.
        List<IInventoryDocumentLineItem> lineItems = getLineItems();

        for (IInventoryDocumentLineItem lineItem : lineItems) {
            IInventoryTransactionDetail countDetail = DataFactory.createObject(IInventoryTransactionDetail.class);
            countDetail.setDocumentTypeCode(lineItem.getDocumentTypeCode());
            countDetail.setDocumentId(lineItem.getDocumentId());
            countDetail.setInventoryItemId(lineItem.getItemId());
            // Both the posted count and the unit count take the line's unit count.
            countDetail.setNewPostedCount(lineItem.getUnitCount());
            countDetail.setNewUnitCount(lineItem.getUnitCount());
            countDetail.setNewStatusCode(lineItem.getStatusCode());
            countDetail.setInventoryDocumentLineItem(lineItem);
            newTrans.addInventoryTransactionDetail(countDetail);
        }

        // The transaction's status is set only when the document's status was changed above.
        if (needUpdateStatus()) {
            newTrans.setNewStatusCode(getNewStatus().getName());
        }

        return HELPER.completeResponse();
    }

    /**
     * Default detail set: the current document's lines after the helper's void filter; subclasses
     * may substitute another list.
     */
    protected List<IInventoryDocumentLineItem> getLineItems() {
        return _replenishmentHelper.filterVoidLineItem(
                ((IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC)).getInventoryDocumentLineItems());
    }

    /**
     * May return null only when needUpdateStatus is false, because the status name is read
     * whenever an update is requested.
     */
    protected abstract ReplenishmentStatus getNewStatus();

    protected abstract boolean needUpdateStatus();

}
