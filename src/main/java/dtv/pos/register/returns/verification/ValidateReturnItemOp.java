/*
 * Runs only when an item id has been entered and no current sale line exists yet. It then hands
 * control to the RETURN_ITEM_ID_VALIDATE chain and waits for that chain before continuing.
 */
package dtv.pos.register.returns.verification;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

public class ValidateReturnItemOp extends Operation {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        return HELPER.getWaitStackChainResponse(OpChainKey.valueOf("RETURN_ITEM_ID_VALIDATE"), null);
    }

    @Override
    public boolean isOperationApplicable() {

        return getScopedValue(ValueKeys.ENTERED_ITEM_ID) != null && getScopedValue(ValueKeys.CURRENT_SALE_LINE) == null;
    }
}
