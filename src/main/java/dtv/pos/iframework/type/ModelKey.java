package dtv.pos.iframework.type;

/**
 * Names a model kept by the station model; the type parameter is the kind of model.
 *
 * @param <T> the model kind
 */
public final class ModelKey<T> {

    private final String _name;

    /**
     * @param argName the name of the model
     */
    public ModelKey(String argName) {
        _name = argName;
    }

    /** @return the name of the model */
    public String getName() {
        return _name;
    }

    @Override
    public boolean equals(Object argOther) {
        return (argOther instanceof ModelKey) && _name.equals(((ModelKey<?>) argOther)._name);
    }

    @Override
    public int hashCode() {
        return _name.hashCode();
    }

    @Override
    public String toString() {
        return _name;
    }
}
