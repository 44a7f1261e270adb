/*
 * Blocks removing the current inventory document line once its status code is exactly CLOSED and
 * returns a translated failure message. Any other status, or no line in scope, passes.
 */
package dtv.pos.inventory.receive.validation;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;

/**
 * Validates if a receive is complete (line status == closed) 
 */
public class ValidateRemovableLineItemRule extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {
        IValidationResult results = IValidationResult.SUCCESS;
        IInventoryDocumentLineItem currentLineItem = getScopedValue(ValueKeys.CURRENT_INV_DOC_LINE);

        // The comparison is case-sensitive, and it gives false for a null status because the
        // literal is on the left.
        if (currentLineItem != null && "CLOSED".equals(currentLineItem.getStatusCode())) {
            IFormattable msg = FF.getTranslatable("_receiveRemovalNotAllowedMsg");
            results = SimpleValidationResult.getFailed(msg);
        }
        return results;
    }
}
