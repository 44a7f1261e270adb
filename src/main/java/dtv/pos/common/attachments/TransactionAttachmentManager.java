package dtv.pos.common.attachments;

import dtv.data2.access.DataFactory;
import dtv.pos.iframework.IPersistablesBag;
import dtv.xst.dao.trn.ITransactionAttachment;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.dao.trn.TransactionAttachmentId;

/**
 * Saves documents attached to transactions (one per transaction and kind).
 */
public class TransactionAttachmentManager {
    /**
     * Adds an attachment of a transaction to the objects saved with it.
     *
     * @param argBag the objects saved with the transaction
     * @param argTransactionId the transaction
     * @param argData the attachment
     */
    public void saveAttachment(IPersistablesBag argBag, PosTransactionId argTransactionId, TransactionAttachmentData argData) {
        TransactionAttachmentId id = new TransactionAttachmentId();
        id.setOrganizationId(argTransactionId.getOrganizationId());
        id.setRetailLocationId(argTransactionId.getRetailLocationId());
        id.setBusinessDate(argTransactionId.getBusinessDate());
        id.setWorkstationId(argTransactionId.getWorkstationId());
        id.setTransactionSequence(argTransactionId.getTransactionSequence());
        id.setAttachmentType(argData.getAttachmentType());
        ITransactionAttachment attachment = DataFactory.createObject(id, ITransactionAttachment.class);
        attachment.setAttachmentData(argData.getAttachmentBytes());
        argBag.addObject(attachment);
    }
}
