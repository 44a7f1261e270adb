package dtv.pos.inventory.ship.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.inventory.type.InvDocType;
import dtv.util.StringUtils;
import dtv.xst.dao.inv.IInventoryDocument;

import javax.inject.Inject;

/**
 * Operation that determines the inventory bucket location for an inventory document. The bucket configured on the
 * document type is used if present, otherwise the operation level bucket.
 */
public class DetermineInventoryLocationOp extends dtv.pos.inventory.op.DetermineInventoryLocationOp {

    @Inject
    private InventoryHelper _invHelper;

    @Override
    protected String getBucketId() {
        IInventoryDocument document = (IInventoryDocument)this.getScopedValue(ValueKeys.CURRENT_INV_DOC);
        // The type is looked up by both type code and subtype code.
        InvDocType docType = _invHelper.getInvDocType(document.getDocumentTypeCode(),
                                                      document.getDocumentSubtypeCode());
        // The bucket from the document type wins when it is non-empty. Otherwise the
        // operation-level bucket from the superclass is used.
        String bucket = !StringUtils.isEmpty(docType.getInventoryBucket()) ?
                docType.getInventoryBucket() : super.getBucketId();
        return bucket;
    }
}
