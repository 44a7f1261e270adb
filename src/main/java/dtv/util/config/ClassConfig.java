package dtv.util.config;

/**
 * A class value, named by its full name.
 */
@SuppressWarnings("rawtypes")
public class ClassConfig extends AbstractValueConfig<Class> {
    private static final long serialVersionUID = 1L;
    private String rawValue_;

    /** An empty value (set from text later). */
    public ClassConfig() {
        super(null);
    }

    /** @param argClassName the class name */
    public ClassConfig(String argClassName) {
        super(null);
        setValue(argClassName);
    }

    @Override
    protected Class parse(String argText) {
        rawValue_ = argText;
        try {
            return Class.forName(argText);
        }
        catch (ClassNotFoundException ex) {
            throw new ConfigException("no class [" + argText + "] @@ " + getSourceDescription(), ex);
        }
    }

    /** @return the class name as configured */
    public String getRawValue() {
        return rawValue_;
    }

    @Override
    public Class<Class> getParamDataType() {
        return Class.class;
    }
}
