package dtv.pos.framework.scope;

import dtv.event.EventEnum;

/**
 * Names a value kept in a scope (default scope, transaction scope); the type argument is the type
 * of that value. The name also names the event a scope posts when the value changes.
 *
 * @param <T> the type of the value
 */
public class ValueKey<T> extends EventEnum {
    /**
     * Creates a key.
     *
     * @param argType the type of the value (documents the key; the type argument enforces it)
     * @param argName the name of the key
     */
    public ValueKey(Class<?> argType, String argName) {
        super(argName);
    }

    /**
     * Creates a key from its name alone, as a rule parameter of the op chain configuration gives it
     * (keys are equal by name).
     *
     * @param argName the name of the key
     */
    public ValueKey(String argName) {
        super(argName);
    }
}
