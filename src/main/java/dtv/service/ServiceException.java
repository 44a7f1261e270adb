package dtv.service;

/**
 * Thrown when a service fails to answer a request.
 */
public class ServiceException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    /**
     * Creates the exception.
     * @param argMessage what failed
     */
    public ServiceException(String argMessage) {
        super(argMessage);
    }

    /**
     * Creates the exception.
     * @param argMessage what failed
     * @param argCause the cause
     */
    public ServiceException(String argMessage, Throwable argCause) {
        super(argMessage, argCause);
    }

    /**
     * Creates the exception.
     * @param argCause the cause
     */
    public ServiceException(Throwable argCause) {
        super(argCause);
    }
}
