package dtv.xst.xom.exceptions;

import dtv.service.ServiceException;

/**
 * Thrown when the order service fails in a way that stops the order work.
 */
public class CriticalErrorException extends ServiceException {
    private static final long serialVersionUID = 1L;

    /**
     * Creates the exception.
     * @param argMessage what failed
     */
    public CriticalErrorException(String argMessage) {
        super(argMessage);
    }

    /**
     * Creates the exception.
     * @param argMessage what failed
     * @param argCause the cause
     */
    public CriticalErrorException(String argMessage, Throwable argCause) {
        super(argMessage, argCause);
    }
}
