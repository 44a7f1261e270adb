/*
 * A reversible op that sets a pretendering flag to true in scope when run and clears it when
 * reversed, so backing out of the flow removes the flag. Subclasses choose which value key holds
 * the flag.
 */
package dtv.pos.customer.account.op;

import dtv.pos.framework.op.Operation;
import dtv.pos.framework.scope.ValueKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;

public abstract class SetCustAcctPretenderingStateOp
    extends Operation
    implements IReversibleOp {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        setScopedValue(getPretenderingStateValueKey(), true);
        return HELPER.completeResponse();
    }

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        clearScopedValue(getPretenderingStateValueKey());
        return HELPER.completeResponse();
    }

    protected abstract ValueKey<Boolean> getPretenderingStateValueKey();
}
