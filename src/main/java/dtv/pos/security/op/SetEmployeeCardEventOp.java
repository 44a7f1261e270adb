package dtv.pos.security.op;

import dtv.hardware.events.EmployeeCardEvent;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * This operation will set an {@link EmployeeCardEvent} into a Scoped Value so that it can be
 * retrieved at a later point (e.g. during {@link PromptUserIdOp#handleInitialState}).
 */
public class SetEmployeeCardEventOp
    extends Operation {
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Non-card events are ignored, and the op always completes. PromptUserIdOp reads and
        // clears the stored card when it starts.
        if (argEvent instanceof EmployeeCardEvent) {
            EmployeeCardEvent ece = (EmployeeCardEvent) argEvent;
            setScopedValue(ValueKeys.SCANNED_EMPLOYEE_CARD, ece);
        }
        return HELPER.completeResponse();
    }
}
