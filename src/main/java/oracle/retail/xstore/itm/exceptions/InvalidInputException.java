package oracle.retail.xstore.itm.exceptions;

import dtv.service.ServiceException;

/**
 * Thrown when an item service request is not valid.
 */
public class InvalidInputException extends ServiceException {
    private static final long serialVersionUID = 1L;

    /**
     * Creates the exception.
     * @param argMessage what failed
     */
    public InvalidInputException(String argMessage) {
        super(argMessage);
    }

    /**
     * Creates the exception.
     * @param argMessage what failed
     * @param argCause the cause
     */
    public InvalidInputException(String argMessage, Throwable argCause) {
        super(argMessage, argCause);
    }
}
