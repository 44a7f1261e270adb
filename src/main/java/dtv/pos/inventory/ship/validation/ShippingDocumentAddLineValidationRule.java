/*
 * Decides whether an item line may be added to the current inventory document. validate reads the
 * current item and document from scope and resolves the document's type through the inventory
 * helper. It fails outright when the item is not already on the document and that type does not
 * allow added lines. When the document's temporary status is not editable, it returns an
 * overridable failure carrying the message from getFailedMessage. Otherwise it succeeds.
 */
package dtv.pos.inventory.ship.validation;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractSecuredValidationRule;
import dtv.pos.framework.validation.ValidationResult;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.inventory.type.InvDocType;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.itm.IItem;

import javax.inject.Inject;

/**
 * Ship check if adding a line to an existing inventory document 
 */
public class ShippingDocumentAddLineValidationRule extends AbstractSecuredValidationRule {
   
    @Inject private InventoryHelper _invHelper;
    
    @Override
    public IValidationResult validate() {
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        IInventoryDocument doc = (IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC);

        InvDocType docType =
                _invHelper.getInvDocType(doc.getDocumentTypeCode(), doc.getDocumentSubtypeCode());

        // Lines are matched by item ID, so an item already on the document passes the type check
        // even when the type forbids new lines.
        boolean itemOnDocument = doc.getInventoryDocumentLineItems().stream()
                .anyMatch(lineItem -> lineItem.getItemId().equals(item.getItemId()));

        // This hard failure is checked before the status check, so a forbidden new line never
        // reaches the overridable path.
        if (!itemOnDocument && !docType.getAllowDocumentAddLine()) {
            return SimpleValidationResult.getFailed("_inventoryDocumentAddLineNotAllowed");
        }

        if (!_invHelper.isEditableStatus(doc.getTempStatusCode())) {
            // The rule's privilege travels with the failure, so the status block can be overridden
            // where the add-line block cannot.
            return ValidationResult.getOverridable(getFailedMessage(item), getPrivilege());
        }

        return IValidationResult.SUCCESS;
    }

    /**
     * Gets the failed i formattable.
     *
     * @param argItem the arg item
     * @return the failed i formattable
     */
    protected IFormattable getFailedMessage(IItem argItem) {
        // The item ID is inserted as a literal and becomes the single argument of the translatable
        // override message.
        IFormattable arg = FF.getLiteral(argItem.getItemId());
        IFormattable msg = FF.getTranslatable("_shippingDocumentAddLineOverride", new IFormattable[] {arg});
        return msg;
    }
}
