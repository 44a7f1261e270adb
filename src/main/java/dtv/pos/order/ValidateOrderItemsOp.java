/*
 * Validation step without a prompt that, when reversed, runs the inherited reversal first, then
 * removes the current item from scope, and returns the inherited response.
 */
package dtv.pos.order;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.ValidationWithoutPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

public class ValidateOrderItemsOp extends ValidationWithoutPromptOp {

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        IOpResponse response = super.handleOpReverse(argEvent);
        clearScopedValue(ValueKeys.CURRENT_ITEM);
        return response;
    }
}
