package dtv.xst.opera.impl.guest;

import dtv.service.ServiceException;

/**
 * Thrown when a guest account does not exist or is closed.
 */
public class InvalidAccountException extends ServiceException {
    private static final long serialVersionUID = 1L;

    /**
     * Creates the exception.
     * @param argMessage what failed
     */
    public InvalidAccountException(String argMessage) {
        super(argMessage);
    }

    /**
     * Creates the exception.
     * @param argMessage what failed
     * @param argCause the cause
     */
    public InvalidAccountException(String argMessage, Throwable argCause) {
        super(argMessage, argCause);
    }
}
