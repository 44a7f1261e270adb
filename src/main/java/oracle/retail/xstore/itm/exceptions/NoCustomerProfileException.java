package oracle.retail.xstore.itm.exceptions;

import dtv.service.ServiceException;

/**
 * Thrown when the customer has no profile for the item service.
 */
public class NoCustomerProfileException extends ServiceException {
    private static final long serialVersionUID = 1L;

    /**
     * Creates the exception.
     * @param argMessage what failed
     */
    public NoCustomerProfileException(String argMessage) {
        super(argMessage);
    }

    /**
     * Creates the exception.
     * @param argMessage what failed
     * @param argCause the cause
     */
    public NoCustomerProfileException(String argMessage, Throwable argCause) {
        super(argMessage, argCause);
    }
}
