package oracle.retail.xstore.inv.exceptions;

import dtv.service.ServiceException;

/**
 * Thrown when an inventory look-up names more items than allowed.
 */
public class ItemListTooLargeException extends ServiceException {
    private static final long serialVersionUID = 1L;

    /**
     * Creates the exception.
     * @param argMessage what failed
     */
    public ItemListTooLargeException(String argMessage) {
        super(argMessage);
    }

    /**
     * Creates the exception.
     * @param argMessage what failed
     * @param argCause the cause
     */
    public ItemListTooLargeException(String argMessage, Throwable argCause) {
        super(argMessage, argCause);
    }
}
