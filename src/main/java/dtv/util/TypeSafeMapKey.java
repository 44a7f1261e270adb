package dtv.util;

/**
 * A map key that knows the type of its value.
 *
 * @param <T> the value type
 */
public class TypeSafeMapKey<T> {
    private final String name_;

    /**
     * @param argName the name
     */
    public TypeSafeMapKey(String argName) {
        name_ = argName;
    }

    /** @return the name */
    public String getName() {
        return name_;
    }

    @Override
    public String toString() {
        return name_;
    }
}
