package dtv.service;

/**
 * Thrown when the service cannot be reached.
 */
public class ServiceUnavailableException extends ServiceException {
    private static final long serialVersionUID = 1L;

    /**
     * Creates the exception.
     * @param argMessage what failed
     */
    public ServiceUnavailableException(String argMessage) {
        super(argMessage);
    }

    /**
     * Creates the exception.
     * @param argMessage what failed
     * @param argCause the cause
     */
    public ServiceUnavailableException(String argMessage, Throwable argCause) {
        super(argMessage, argCause);
    }
}
