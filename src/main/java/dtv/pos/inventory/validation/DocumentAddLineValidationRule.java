package dtv.pos.inventory.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractSecuredValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.inventory.type.InvDocType;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;

import javax.inject.Inject;

/**
 * Validates whether adding document lines manually is allowed Allows for manual addition of item to
 * document if the document type allows it or the item exists on the document already
 */
public class DocumentAddLineValidationRule extends AbstractSecuredValidationRule {

    @Inject private InventoryHelper _invHelper;

    @Override
    public IValidationResult validate() {
        // An item already on the document may be added again even when the document type forbids
        // adding new lines.
        boolean itemOnDocument = false;
        String scanData = (String) getScopedValue(ValueKeys.ENTERED_ITEM_ID);
        IInventoryDocument doc = (IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC);
        InvDocType docType =
                _invHelper.getInvDocType(doc.getDocumentTypeCode(), doc.getDocumentSubtypeCode());
        for (IInventoryDocumentLineItem item : doc.getInventoryDocumentLineItems()) {
            // Item ids must match exactly, including case. The loop stops at the first match.
            if (item.getItemId().equals(scanData)) {
                itemOnDocument = true;
                break;
            }
        }
        // Fails only when both are true: the item is new to the document and the document type
        // disallows manual lines.
        if (!itemOnDocument && !docType.getAllowDocumentAddLine()) {
            return SimpleValidationResult.getFailed("_inventoryDocumentAddLineNotAllowed");
        }
        return IValidationResult.SUCCESS;
    }

}
