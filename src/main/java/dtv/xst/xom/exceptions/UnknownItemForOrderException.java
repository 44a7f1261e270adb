package dtv.xst.xom.exceptions;

import dtv.service.ServiceException;

/**
 * Thrown when an order names an item that is not known.
 */
public class UnknownItemForOrderException extends ServiceException {
    private static final long serialVersionUID = 1L;

    /**
     * Creates the exception.
     * @param argMessage what failed
     */
    public UnknownItemForOrderException(String argMessage) {
        super(argMessage);
    }

    /**
     * Creates the exception.
     * @param argMessage what failed
     * @param argCause the cause
     */
    public UnknownItemForOrderException(String argMessage, Throwable argCause) {
        super(argMessage, argCause);
    }
}
