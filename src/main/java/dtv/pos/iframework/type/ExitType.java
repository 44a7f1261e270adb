package dtv.pos.iframework.type;

/**
 * Why the program ends.
 */
public enum ExitType {
    /** The store system was closed. */
    SYSTEM_CLOSED;
}
