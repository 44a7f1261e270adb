/*
 * Marks the current scope as a tax-exempt operation by setting ValueKeys.TAX_EXEMPT_OPERATION to
 * true, and reversing the operation clears that value again.
 */
package dtv.pos.register.tax.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;

/**
 * Sets the ValueKeys.TAX_EXEMPT_OPERATION scoped value; reversing the operation clears it.
 */
public class SetTaxExemptScopeOp extends Operation implements IReversibleOp {

    public IOpResponse handleOpExec(IXstEvent argEvent) {
        setScopedValue(ValueKeys.TAX_EXEMPT_OPERATION, true);
        return HELPER.completeResponse();
    }

    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        clearScopedValue(ValueKeys.TAX_EXEMPT_OPERATION);
        return HELPER.completeResponse();
    }
}
