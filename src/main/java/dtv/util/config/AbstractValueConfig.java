package dtv.util.config;

/**
 * A configuration holding one value read from text.
 *
 * @param <T> the value type
 */
public abstract class AbstractValueConfig<T> extends AbstractConfig implements IReflectionParameterCapable<T> {
    private static final long serialVersionUID = 1L;
    private T value_;

    /** @param argValue the value */
    protected AbstractValueConfig(T argValue) {
        value_ = argValue;
    }

    /**
     * Reads the value from text.
     *
     * @param argText the text
     * @return the value
     */
    protected abstract T parse(String argText);

    /** @return the value */
    public T getValue() {
        return value_;
    }

    @Override
    public void setValue(String argValue) {
        value_ = (argValue == null) ? null : parse(argValue.trim());
    }

    /** A value has no children: each is reported as unsupported. */
    @Override
    public void setConfigObject(String argKey, IConfigObject argValue) {
        warnUnsupported(argKey, argValue);
    }

    @Override
    public T getConfigValue() {
        return value_;
    }

    @Override
    public T getParamValue() {
        return value_;
    }

    @Override
    public String getConfigDataType() {
        return getParamDataType().getSimpleName();
    }

    @Override
    public String toString() {
        return (value_ == null) ? null : value_.toString();
    }
}
