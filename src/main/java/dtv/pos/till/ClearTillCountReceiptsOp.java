package dtv.pos.till;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * ClearTillCountReceiptsOp
 *
 *         This class will remove the till count sheets from the scoped value.
 */
public class ClearTillCountReceiptsOp extends Operation {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Removes the stacked till count sheets from scope so later steps do not reuse them.
        clearScopedValue(ValueKeys.CURRENT_RECEIPTS_STACK);
        return HELPER.completeResponse();
    }

}
