/*
 * Removes the current item from scope and completes at once, so later operations see no current
 * item.
 */
package dtv.pos.order;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * ClearOrderItemOp clears the scoped item.
 *
 */
public class ClearOrderItemOp extends Operation {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        clearScopedValue(ValueKeys.CURRENT_ITEM);
        return HELPER.completeResponse();
    }
}
