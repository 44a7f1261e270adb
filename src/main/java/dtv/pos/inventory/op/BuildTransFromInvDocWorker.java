package dtv.pos.inventory.op;

import dtv.data2.access.DaoUtils;
import dtv.data2.access.DataFactory;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IInventoryTransaction;
import dtv.xst.dao.inv.IInventoryTransactionDetail;
import dtv.xst.dao.trn.ITransactionNotes;

import java.util.Date;
import java.util.Objects;

/**
 * A Worker to build the transaction elements from an inventory document, when a user finalizes a document.
 *
 */
public class BuildTransFromInvDocWorker extends AbstractWorker {

    /**
     * Gets a new transaction.
     * @return new transaction
     */
    protected IInventoryTransaction getTransaction() {
        // Subclasses may override this to create the transaction differently.
        return (IInventoryTransaction) TransactionHelper.createTransaction(TransactionType.INVENTORY_CONTROL);
    }

    /** {@inheritDoc} */
    @Override
    protected void performWorkImpl() {

        IInventoryDocument doc = (IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC);

        IInventoryTransaction trans = null;

        /*
            we are creating a transaction if one or more of the following is true:
            a) the current status does not equal the temp status
            b) there are tree changes to the document

            If doc has changed, then we will have a transaction, which will have a transaction detail record for each line item that has changed
        */
        if (doc.getStatusCode() == null && doc.getTempStatusCode() != null
         || doc.getStatusCode() != null && !doc.getStatusCode().equals(doc.getTempStatusCode())
         || DaoUtils.isTreeDirty(doc)) {

            // A status change, where null to non-null counts and both null does not, or any change
            // in the document tree starts a transaction recording the old and new status.
            trans = getTransaction();
            trans.setOldStatusCode(doc.getStatusCode());
            trans.setNewStatusCode(doc.getTempStatusCode());
        }

        // A changed line also creates the transaction if the document-level check did not. Its
        // status codes are then left unset, since the document status did not change.
        for (IInventoryDocumentLineItem item: doc.getInventoryDocumentLineItems()) {

            // Committed values are compared with temp values. All of this must happen before
            // commitTemp below.
            if (!NumberUtils.equivalent(item.getPostedCount(), item.getTempPostedCount())
             || !NumberUtils.equivalent(item.getUnitCount(), item.getTempUnitCount())
             || !Objects.equals(item.getTempStatusCode(), item.getStatusCode())) {
                if (trans == null) {
                    trans = getTransaction();
                }

                // The detail keeps the committed values as "previous" and the temp values as
                // "new".
                IInventoryTransactionDetail detail = (IInventoryTransactionDetail) DataFactory.createObject(IInventoryTransactionDetail.class);
                detail.setInventoryDocumentLineItem(item);
                detail.setOldStatusCode(item.getStatusCode());
                detail.setNewStatusCode(item.getTempStatusCode());
                detail.setPreviousUnitCount(item.getUnitCount());
                detail.setNewUnitCount(item.getTempUnitCount());
                detail.setPreviousPostedCount(item.getPostedCount());
                detail.setNewPostedCount(item.getTempPostedCount());
                detail.setInventoryItemId(item.getInventoryItemId());
                trans.addInventoryTransactionDetail(detail);
                //Information is as of current transaction completion
                item.setLineItemBusinessDate(detail.getBusinessDate());
                // These values are read only after the detail was added to the transaction, so the
                // line records the transaction that last changed it.
                item.setLineItemRetailLocationId(detail.getRetailLocationId());
                item.setLineItemRetailTransactionLineItemSequence(detail.getLineItemSequence());
                item.setLineItemTransactionSequence(detail.getTransactionSequence());
                item.setLineItemWorkstationId(detail.getWorkstationId());
            }
        }

        // Temp values are committed whether or not a transaction was created.
        doc.commitTemp();

        if (trans != null) {
            // The document's last activity date and the transaction end timestamp both use the
            // transaction date.
            Date endDate = trans.getTransactionDate();
            doc.setLastActivityDate(endDate);
            IReasonCode reasonCode = (IReasonCode) getScopedValue(ValueKeys.SELECTED_REASON_CODE);
            // With no reason code selected, the transaction reason stays null.
            String reason = reasonCode == null
                ? null
                : reasonCode.getReasonCode();

            trans.setReasonCode(reason);
            trans.setEndDateTimestamp(endDate);
            trans.setInventoryDocument(doc);

            String comment = (String) getScopedValue(ValueKeys.ENTERED_COMMENT);
            // A null or empty comment adds no note.
            if (!StringUtils.isEmpty(comment)) {
                ITransactionNotes note = TransactionHelper.createNote(comment);
                trans.addTransactionNotes(note);

            }

            TransactionHelper.completeTransaction(trans, TransactionStatus.COMPLETE);
        }
    }

}
