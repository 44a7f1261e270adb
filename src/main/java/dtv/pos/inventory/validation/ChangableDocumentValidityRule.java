/*
 * Secured validation rule that asks InventoryHelper whether the current inventory document's
 * temporary status allows editing and, if it does not, returns an overridable failure tied to this
 * rule's privilege instead of a hard failure.
 */
package dtv.pos.inventory.validation;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractSecuredValidationRule;
import dtv.pos.framework.validation.ValidationResult;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.inventory.InventoryHelper;
import dtv.xst.dao.inv.IInventoryDocument;

import javax.inject.Inject;

/**
 * Validates that changes are allowed on a document in its current state
 */
public class ChangableDocumentValidityRule extends AbstractSecuredValidationRule {

    private String failedMessageKey_ = "_inventoryDocumentChangeNotAllowed";
    @Inject private InventoryHelper _invHelper;

    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        IInventoryDocument doc = (IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC);
        // Checks the temporary status code, not another status field of the document.
        if (!_invHelper.isEditableStatus(doc.getTempStatusCode())) {
            IFormattable msg = FF.getTranslatable(failedMessageKey_);
            // The result carries getPrivilege(), so the block can be overridden under that
            // privilege, unlike a plain failed result.
            result = ValidationResult.getOverridable(msg, getPrivilege());
        }
        return result;
    }

}
