/*
 * Asks whether to remove an order item from the transaction, but only while an order line detail
 * is in scope. Answering NO starts the ORDER_ITEM_CONVERT_TO_SALELINE chain; every other response,
 * including an event that is not an action, completes the operation.
 */
package dtv.pos.order;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

public class PromptRemoveOrderItemOp extends AbstractPromptOp {

    @Override
    public String getDefaultPromptKey() {
        return "ORDER_REMOVE_ITEM_FROM_TRANS";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        if (argEvent instanceof IXstAction) {
            IXstAction action = (IXstAction)argEvent;
            // Only the NO key branches, so YES or any other key falls through to completion.
            if (action.getActionKey().equals(XstDataActionKey.NO)) {
                return HELPER.getStartChainResponse(OpChainKey.valueOf("ORDER_ITEM_CONVERT_TO_SALELINE"));
            }
        }
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        return getScopedValue(ValueKeys.CURRENT_ORDER_LINE_DETAIL) != null;
    }
}
