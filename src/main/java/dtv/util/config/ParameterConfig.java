package dtv.util.config;

/**
 * A named parameter: a name and a value. In XML its children "name" (text) and "value" (any
 * configuration).
 */
public class ParameterConfig extends AbstractParentConfig {
    private static final long serialVersionUID = 1L;
    private String name_;
    private IConfigObject value_;

    /** An empty parameter (filled from XML). */
    public ParameterConfig() {
    }

    /**
     * @param argName the name
     * @param argValue the value
     */
    public ParameterConfig(String argName, IConfigObject argValue) {
        name_ = argName;
        value_ = argValue;
    }

    /** @return the name */
    public String getName() {
        return name_;
    }

    /** @return the value */
    public IConfigObject getValue() {
        return value_;
    }

    /**
     * @return the value as a method parameter: the typed value of a value configuration, else the
     *         configuration itself
     */
    public Object getParamValue() {
        return toParam(value_);
    }

    /**
     * @return the values as method parameters: one per child of a set configuration, else the one
     *         value
     */
    public Object[] getParamValues() {
        if (value_ instanceof AbstractSetConfig) {
            return ((AbstractSetConfig<?>) value_).getChildren().stream().map(ParameterConfig::toParam).toArray();
        }
        return new Object[] {getParamValue()};
    }

    private static Object toParam(IConfigObject argValue) {
        return (argValue instanceof IReflectionParameterCapable) ? ((IReflectionParameterCapable<?>) argValue).getParamValue()
                : argValue;
    }

    @Override
    public void setConfigObject(String argKey, IConfigObject argValue) {
        if ("name".equalsIgnoreCase(argKey)) {
            name_ = argValue.toString();
        }
        else if ("value".equalsIgnoreCase(argKey)) {
            value_ = argValue;
        }
        else {
            warnUnsupported(argKey, argValue);
        }
    }

    @Override
    public String toString() {
        return name_ + "=" + value_;
    }
}
