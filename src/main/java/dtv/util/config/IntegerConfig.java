package dtv.util.config;

/**
 * A whole number value.
 */
public class IntegerConfig extends AbstractValueConfig<Integer> {
    private static final long serialVersionUID = 1L;

    /** An empty value (set from text later). */
    public IntegerConfig() {
        super(null);
    }

    /** @param argValue the number */
    public IntegerConfig(int argValue) {
        super(argValue);
    }

    @Override
    protected Integer parse(String argText) {
        return Integer.valueOf(argText);
    }

    /** @return the number */
    public Integer getInteger() {
        return getValue();
    }

    @Override
    public Class<Integer> getParamDataType() {
        return Integer.class;
    }
}
