package dtv.pos.framework.op;

import dtv.pos.framework.scope.ValueKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Clears values that the ops of a job handed each other, for a step that a job repeats (the next item of a loop
 * starts without the last one's item, price or description). Each parameter {@code ValueKey} names a key of the
 * default scope, each {@code TransactionScopeKey} one of the transaction scope (e.g. the receipt source of a slip
 * printed while a sale is open), by the key's name (keys are equal by name).
 */
public class ClearScopedValuesOp extends Operation {

    private static final String PARAM_VALUE_KEY = "ValueKey";
    private static final String PARAM_TRANSACTION_SCOPE_KEY = "TransactionScopeKey";

    private final List<ValueKey<?>> _keys = new ArrayList<>();
    private final List<ValueKey<?>> _transactionKeys = new ArrayList<>();

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        for (ValueKey<?> key : _keys) {
            clearScopedValue(key);
        }
        for (ValueKey<?> key : _transactionKeys) {
            _transactionScope.clearValue(key);
        }
        return HELPER.completeResponse();
    }

    /** {@inheritDoc} {@code ValueKey} and {@code TransactionScopeKey} add a value to clear. */
    @Override
    public void setParameter(String argName, String argValue) {
        if (PARAM_VALUE_KEY.equalsIgnoreCase(argName)) {
            _keys.add(new ValueKey<>(argValue.trim()));
        }
        else if (PARAM_TRANSACTION_SCOPE_KEY.equalsIgnoreCase(argName)) {
            _transactionKeys.add(new ValueKey<>(argValue.trim()));
        }
        else {
            super.setParameter(argName, argValue);
        }
    }
}
