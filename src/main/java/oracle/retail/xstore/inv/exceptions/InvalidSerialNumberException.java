package oracle.retail.xstore.inv.exceptions;

import dtv.service.ServiceException;

/**
 * Thrown when a serial number is not valid for the item.
 */
public class InvalidSerialNumberException extends ServiceException {
    private static final long serialVersionUID = 1L;

    /**
     * Creates the exception.
     * @param argMessage what failed
     */
    public InvalidSerialNumberException(String argMessage) {
        super(argMessage);
    }

    /**
     * Creates the exception.
     * @param argMessage what failed
     * @param argCause the cause
     */
    public InvalidSerialNumberException(String argMessage, Throwable argCause) {
        super(argMessage, argCause);
    }
}
