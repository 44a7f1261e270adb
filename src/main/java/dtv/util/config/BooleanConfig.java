package dtv.util.config;

/**
 * A yes/no value.
 */
public class BooleanConfig extends AbstractValueConfig<Boolean> {
    private static final long serialVersionUID = 1L;

    /** An empty value (set from text later). */
    public BooleanConfig() {
        super(null);
    }

    /** @param argValue the value */
    public BooleanConfig(boolean argValue) {
        super(argValue);
    }

    /** @param argValue the value as text (see {@link ConfigUtils#toBoolean(Object)}) */
    public BooleanConfig(String argValue) {
        super(ConfigUtils.toBoolean(argValue));
    }

    @Override
    protected Boolean parse(String argText) {
        return ConfigUtils.toBoolean(argText);
    }

    /** @return the value, false when unset */
    public boolean getBoolean() {
        return Boolean.TRUE.equals(getValue());
    }

    @Override
    public Class<Boolean> getParamDataType() {
        return Boolean.class;
    }
}
