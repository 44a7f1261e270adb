/*
 * Puts the current transaction into scope as the selected transaction, then continues with the
 * inherited prompt-free initial-state handling.
 */
package dtv.pos.register;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.ValidationWithoutPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

public class ValidateAllowRollbackTransOp extends ValidationWithoutPromptOp {

    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        setScopedValue(ValueKeys.SELECTED_TRANSACTION, _transactionScope.getTransaction());
        return super.handleInitialState(argEvent);
    }
}
