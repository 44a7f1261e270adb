package dtv.pos.framework.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.ValueKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Clears values that the ops of a job handed each other, for a step that a job repeats (the next item of a loop
 * starts without the last one's item, price or description). Each parameter {@code ValueKey} names a field of
 * {@link ValueKeys}.
 */
public class ClearScopedValuesOp extends Operation {

    private static final String PARAM_VALUE_KEY = "ValueKey";

    private final List<ValueKey<?>> _keys = new ArrayList<>();

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        for (ValueKey<?> key : _keys) {
            clearScopedValue(key);
        }
        return HELPER.completeResponse();
    }

    /** {@inheritDoc} {@code ValueKey} adds a value to clear. */
    @Override
    public void setParameter(String argName, String argValue) {
        if (PARAM_VALUE_KEY.equalsIgnoreCase(argName)) {
            try {
                _keys.add((ValueKey<?>) ValueKeys.class.getField(argValue.trim()).get(null));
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
