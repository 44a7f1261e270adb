package dtv.util.config;

/**
 * A value given as an object (not read from text).
 */
public class ObjectConfig extends AbstractValueConfig<Object> {
    private static final long serialVersionUID = 1L;

    /** @param argValue the object */
    public ObjectConfig(Object argValue) {
        super(argValue);
    }

    @Override
    protected Object parse(String argText) {
        return argText;
    }

    @Override
    public Class<Object> getParamDataType() {
        return Object.class;
    }
}
