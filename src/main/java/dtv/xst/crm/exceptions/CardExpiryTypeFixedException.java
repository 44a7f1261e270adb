package dtv.xst.crm.exceptions;

import dtv.service.ServiceException;

/**
 * Thrown when a card's expiration date is fixed and may not be extended.
 */
public class CardExpiryTypeFixedException extends ServiceException {
    private static final long serialVersionUID = 1L;

    /**
     * Creates the exception.
     * @param argMessage what failed
     */
    public CardExpiryTypeFixedException(String argMessage) {
        super(argMessage);
    }

    /**
     * Creates the exception.
     * @param argMessage what failed
     * @param argCause the cause
     */
    public CardExpiryTypeFixedException(String argMessage, Throwable argCause) {
        super(argMessage, argCause);
    }
}
