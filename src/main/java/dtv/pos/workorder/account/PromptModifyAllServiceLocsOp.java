/*
 * Keeps the parent's search, completing when a service location is already in scope and otherwise
 * returning null so the search goes ahead.
 */
package dtv.pos.workorder.account;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

public class PromptModifyAllServiceLocsOp extends PromptAllWorkOrderServiceLocSearchOp {

    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argAction) {
        if (this.getScopedValue(ValueKeys.SELECTED_SERVICE_LOCATION) != null) {
            return HELPER.completeResponse();
        }
        return null;
    }
}
