/*
 * Runs the inherited prompt-free validation only when an item is in scope under CURRENT_ITEM.
 * After the error message is shown, it clears that item and ends with a silent error, so the
 * rejected item does not stay in scope.
 */
package dtv.pos.inventory.ship.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.ValidationWithoutPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Performs validation of item being added via item lookup.
 */
public class ValidateAddItemByItemLookupOp
        extends ValidationWithoutPromptOp {

    @Override
    public boolean isOperationApplicable() {
        return getScopedValue(ValueKeys.CURRENT_ITEM) != null;
    }

    @Override
    protected IOpResponse handleAfterErrorMsgPrompt(IXstEvent argEvent) {
        clearScopedValue(ValueKeys.CURRENT_ITEM);
        return HELPER.silentErrorResponse();
    }
}
