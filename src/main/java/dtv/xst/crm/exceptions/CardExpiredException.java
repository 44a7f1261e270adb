package dtv.xst.crm.exceptions;

import dtv.service.ServiceException;

/**
 * Thrown when a card is past its expiration date.
 */
public class CardExpiredException extends ServiceException {
    private static final long serialVersionUID = 1L;

    /**
     * Creates the exception.
     * @param argMessage what failed
     */
    public CardExpiredException(String argMessage) {
        super(argMessage);
    }

    /**
     * Creates the exception.
     * @param argMessage what failed
     * @param argCause the cause
     */
    public CardExpiredException(String argMessage, Throwable argCause) {
        super(argMessage, argCause);
    }
}
