package dtv.util.config;

/**
 * A text value.
 */
public class StringConfig extends AbstractValueConfig<String> {
    private static final long serialVersionUID = 1L;

    /** An empty value (set from text later). */
    public StringConfig() {
        super(null);
    }

    /** @param argValue the text */
    public StringConfig(String argValue) {
        super(argValue);
    }

    @Override
    protected String parse(String argText) {
        return argText;
    }

    @Override
    public Class<String> getParamDataType() {
        return String.class;
    }
}
