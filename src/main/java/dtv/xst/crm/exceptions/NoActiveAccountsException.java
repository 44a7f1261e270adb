package dtv.xst.crm.exceptions;

import dtv.service.ServiceException;

/**
 * Thrown when a card has no active accounts.
 */
public class NoActiveAccountsException extends ServiceException {
    private static final long serialVersionUID = 1L;

    /**
     * Creates the exception.
     * @param argMessage what failed
     */
    public NoActiveAccountsException(String argMessage) {
        super(argMessage);
    }

    /**
     * Creates the exception.
     * @param argMessage what failed
     * @param argCause the cause
     */
    public NoActiveAccountsException(String argMessage, Throwable argCause) {
        super(argMessage, argCause);
    }
}
