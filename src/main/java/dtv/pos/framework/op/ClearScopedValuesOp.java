package dtv.pos.framework.op;

import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.ValueKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Clears values that the ops of a job handed each other, for a step that a job repeats (the next item of a loop
 * starts without the last one's item, price or description). Each parameter {@code ValueKey} names a field of
 * {@link ValueKeys}, each {@code TransactionScopeKey} one of {@link TransactionScopeKeys} (cleared from the
 * transaction scope, e.g. the receipt source of a slip printed while a sale is open).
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
        if (PARAM_VALUE_KEY.equalsIgnoreCase(argName) || PARAM_TRANSACTION_SCOPE_KEY.equalsIgnoreCase(argName)) {
            boolean transactionKey = PARAM_TRANSACTION_SCOPE_KEY.equalsIgnoreCase(argName);
            try {
                Class<?> keys = transactionKey ? TransactionScopeKeys.class : ValueKeys.class;
                (transactionKey ? _transactionKeys : _keys).add((ValueKey<?>) keys.getField(argValue.trim()).get(null));
            }
            catch (ReflectiveOperationException ex) {
                throw new IllegalArgumentException("no value key [" + argValue + "]", ex);
            }
        }
        else {
            super.setParameter(argName, argValue);
        }
    }
}
