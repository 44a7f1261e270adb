package dtv.pos.framework.appmanagement.preflight.check;

/**
 * How grave a failed pre-flight check is.
 */
public enum CheckLevel {
    /** The station cannot work. */
    FATAL,
    /** A function will not work. */
    ERROR,
    /** A function may not work as expected. */
    WARN,
    /** Worth knowing. */
    INFO;
}
