/*
 * Checks whether the item id just entered may be added to or changed on the current inventory
 * document. The rule fails outright when the item is not already on a line and the document type,
 * looked up from the type and subtype codes, forbids added lines. Otherwise, when the document's
 * temporary status is not editable, it returns a failure that a user with this rule's privilege
 * can override.
 */
package dtv.pos.inventory.receive.validation;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractSecuredValidationRule;
import dtv.pos.framework.validation.ValidationResult;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.inventory.type.InvDocType;
import dtv.xst.dao.inv.IInventoryDocument;

import javax.inject.Inject;

public class ReceivingDocumentAddLineValidationRule extends AbstractSecuredValidationRule {

    @Inject
    private InventoryHelper _invHelper;

    @Override
    public IValidationResult validate() {
        String itemId = getScopedValue(ValueKeys.ENTERED_ITEM_ID);
        IInventoryDocument doc = getScopedValue(ValueKeys.CURRENT_INV_DOC);
        InvDocType docType = _invHelper.getInvDocType(doc.getDocumentTypeCode(), doc.getDocumentSubtypeCode());
        
        // Item ids are compared exactly; an item already on a line passes this check even if the
        // type forbids additions.
        boolean itemOnDocument = doc.getInventoryDocumentLineItems().stream().anyMatch(lineItem -> lineItem.getItemId().equals(itemId));
        if (!itemOnDocument && !docType.getAllowDocumentAddLine()) {
            return SimpleValidationResult.getFailed("_inventoryDocumentAddLineNotAllowed");
        }

        //Document must not be in a finalized state to continue
        if (!_invHelper.isEditableStatus(doc.getTempStatusCode())) {
            return ValidationResult.getOverridable(getFailedMessage(itemId), getPrivilege());
        }
        return IValidationResult.SUCCESS;
    }

    /**
     * Creates appropriate message for the failed rule.
     */
    protected IFormattable getFailedMessage(String argItemId) {
        // The entered item id is shown as is in the override message.
        IFormattable arg = FF.getLiteral(argItemId);
        IFormattable msg = FF.getTranslatable("_receivingDocumentAddLineOverride", arg);
        return msg;
    }
}
