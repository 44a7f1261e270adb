package dtv.data2.access.exception;

/**
 * Thrown when reading or saving data fails.
 */
public class PersistenceException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /** @param argMessage what failed */
    public PersistenceException(String argMessage) {
        super(argMessage);
    }

    /** @param argMessage what failed @param argCause the cause */
    public PersistenceException(String argMessage, Throwable argCause) {
        super(argMessage, argCause);
    }
}
