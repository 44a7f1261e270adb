package dtv.xst.crm.exceptions;

import dtv.service.ServiceException;

/**
 * Thrown when the user is not allowed to use the service.
 */
public class InvalidUserException extends ServiceException {
    private static final long serialVersionUID = 1L;

    /**
     * Creates the exception.
     * @param argMessage what failed
     */
    public InvalidUserException(String argMessage) {
        super(argMessage);
    }

    /**
     * Creates the exception.
     * @param argMessage what failed
     * @param argCause the cause
     */
    public InvalidUserException(String argMessage, Throwable argCause) {
        super(argMessage, argCause);
    }
}
