/*
 * Copies the entered quantity onto the current inventory document line as its quantity to
 * allocate, then runs the inherited validation. A declined or non-ignorable validation error ends
 * the op with a silent error.
 */
package dtv.pos.inventory.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.validation.ValidationWithoutPromptOp;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;

import java.math.BigDecimal;

public class InventoryAdjustmentInitialQuantityOp extends ValidationWithoutPromptOp {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        BigDecimal enteredItemQuantity =
                (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
        // A missing or zero entry becomes 1 and is written back to scope, so later steps read the
        // same value that was allocated.
        if (enteredItemQuantity == null || BigDecimal.ZERO.equals(enteredItemQuantity)) {
            enteredItemQuantity = BigDecimal.ONE;
            setScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY, enteredItemQuantity);
        }
        IInventoryDocumentLineItem currentLine =
                (IInventoryDocumentLineItem) getScopedValue(ValueKeys.CURRENT_INV_DOC_LINE);
        currentLine.setQuantityToAllocate(enteredItemQuantity);

        return super.handleOpExec(argEvent);
    }

    @Override
    protected IOpResponse handleAfterErrorMsgPrompt(IXstEvent argEvent) {
        // Answering NO on the error prompt always fails; any other response continues only if the
        // validation is ignorable for this event.
        if (argEvent instanceof IXstAction
                && ((IXstAction) argEvent).getActionKey().equals(XstDataActionKey.NO)) {
            return handleFailed();
        }

        return isValidationIgnorable(argEvent) ? handleValid(argEvent) : handleFailed();
    }

    protected IOpResponse handleFailed() {
        return HELPER.silentErrorResponse();
    }
}
