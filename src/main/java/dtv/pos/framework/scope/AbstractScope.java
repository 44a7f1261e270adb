package dtv.pos.framework.scope;

import dtv.event.IEventSource;
import dtv.event.eventor.DefaultEventor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values kept under keys; setting or clearing a value posts an event named by the key, with the
 * new value (or null) as payload, from the scope as source.
 */
public abstract class AbstractScope implements IEventSource {

    private final Map<ValueKey<?>, Object> _values = new ConcurrentHashMap<>();

    /**
     * @param argKey a key
     * @return the value under the key, or null
     */
    @SuppressWarnings("unchecked")
    public <T> T getValue(ValueKey<T> argKey) {
        return (T) _values.get(argKey);
    }

    /**
     * Sets a value; a null value clears the key.
     * @param argKey the key
     * @param argValue the value
     */
    public <T> void setValue(ValueKey<T> argKey, T argValue) {
        if (argValue == null) {
            _values.remove(argKey);
        }
        else {
            _values.put(argKey, argValue);
        }
        new DefaultEventor(this).post(argKey, argValue);
    }

    /**
     * Clears a value.
     * @param argKey the key
     */
    public void clearValue(ValueKey<?> argKey) {
        if (_values.remove(argKey) != null) {
            new DefaultEventor(this).post(argKey, null);
        }
    }

    /** @return a copy of the values, to be put back by {@link #restore} */
    public Map<ValueKey<?>, Object> copy() {
        return new HashMap<>(_values);
    }

    /**
     * Puts back the values of a copy: a value set or changed since goes, or gets its value of then.
     * @param argValues the copy
     */
    @SuppressWarnings("unchecked")
    public void restore(Map<ValueKey<?>, Object> argValues) {
        _values.keySet().stream().filter(k -> !argValues.containsKey(k)).toList().forEach(this::clearValue);
        argValues.forEach((k, v) -> {
            if (_values.get(k) != v) {
                setValue((ValueKey<Object>) k, v);
            }
        });
    }

    /** Clears all values. */
    protected void clearAll() {
        _values.clear();
    }

    /** @return the source of the scope's events */
    public IEventSource getEventSource() {
        return this;
    }
}
