/*
 * Prompts for the item being returned, passing true to the validation scan base class. Reversal
 * clears the scoped item id, line, item, entry method, serial number and reason code, so a
 * repeated scan starts with none of them set.
 */
package dtv.pos.register.returns;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.register.AbstractValidationItemScanOp;

/**
 * {@code PromptReturnItemScanOp} prompts the user to scan an item to return.
 *
 */
public class PromptReturnItemScanOp extends AbstractValidationItemScanOp implements IReversibleOp {

    /**
     * Create an instance of this class.
     */
    public PromptReturnItemScanOp() {
        super(true);
    }

    public String getDefaultPromptKey() {
        return "RETURN_ITEM_SCAN";
    }

    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        clearScopedValue(ValueKeys.ENTERED_ITEM_ID);
        clearScopedValue(ValueKeys.CURRENT_SALE_LINE);
        clearScopedValue(ValueKeys.CURRENT_ITEM);
        clearScopedValue(ValueKeys.VALUE_ENTRY_METHOD);
        clearScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER);
        clearScopedValue(ValueKeys.SELECTED_REASON_CODE);
        return HELPER.completeResponse();
    }

}
