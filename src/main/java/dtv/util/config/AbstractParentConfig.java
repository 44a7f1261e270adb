package dtv.util.config;

/**
 * A configuration made of children (nested elements); it has no text of its own.
 */
public abstract class AbstractParentConfig extends AbstractConfig {
    private static final long serialVersionUID = 1L;

    /** A parent takes no text: text in its element is reported as unsupported. */
    @Override
    public void setValue(String argValue) {
        if (argValue != null && !argValue.trim().isEmpty()) {
            warnUnsupported("text", new StringConfig(argValue));
        }
    }
}
