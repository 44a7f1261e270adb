/*
 * Validation rule that blocks quantity changes on the current document line when that line's
 * inventory item is serialized.
 */
package dtv.pos.inventory.validation;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;

/**
 * Validates that changes are not allowed on serialized item receipt
 */
public class ChangeSerializedItemRule extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {
        IValidationResult results = IValidationResult.SUCCESS;

        IInventoryDocumentLineItem line = (IInventoryDocumentLineItem) getScopedValue(ValueKeys.CURRENT_INV_DOC_LINE);
        // A missing line or a line with no inventory item passes; only a line whose item reports
        // serialized fails.
        if (line != null && line.getInventoryItem() != null
                && line.getInventoryItem().getSerializedItem()) {
            // Message key shown when a serialized receipt line's quantity is about to change.
            IFormattable msg = FF.getTranslatable("_receiveChangeQuantitySerial");
            results = SimpleValidationResult.getFailed(msg);
        }
        return results;
    }

}
