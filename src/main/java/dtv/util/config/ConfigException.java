package dtv.util.config;

/**
 * A configuration is wrong or cannot be used.
 */
public class ConfigException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    /**
     * @param argMessage the message
     */
    public ConfigException(String argMessage) {
        super(argMessage);
    }

    /**
     * @param argCause the cause
     */
    public ConfigException(Throwable argCause) {
        super(argCause);
    }

    /**
     * @param argMessage the message
     * @param argCause the cause
     */
    public ConfigException(String argMessage, Throwable argCause) {
        super(argMessage, argCause);
    }
}
