package oracle.retail.xstore.inv.exceptions;

import dtv.service.ServiceException;

/**
 * Thrown when an inventory look-up names more stores than allowed.
 */
public class StoreListTooLargeException extends ServiceException {
    private static final long serialVersionUID = 1L;

    /**
     * Creates the exception.
     * @param argMessage what failed
     */
    public StoreListTooLargeException(String argMessage) {
        super(argMessage);
    }

    /**
     * Creates the exception.
     * @param argMessage what failed
     * @param argCause the cause
     */
    public StoreListTooLargeException(String argMessage, Throwable argCause) {
        super(argMessage, argCause);
    }
}
