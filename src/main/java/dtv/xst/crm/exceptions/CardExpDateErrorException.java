package dtv.xst.crm.exceptions;

import dtv.service.ServiceException;

/**
 * Thrown when a card's expiration date cannot be changed to the one asked for.
 */
public class CardExpDateErrorException extends ServiceException {
    private static final long serialVersionUID = 1L;

    /**
     * Creates the exception.
     * @param argMessage what failed
     */
    public CardExpDateErrorException(String argMessage) {
        super(argMessage);
    }

    /**
     * Creates the exception.
     * @param argMessage what failed
     * @param argCause the cause
     */
    public CardExpDateErrorException(String argMessage, Throwable argCause) {
        super(argMessage, argCause);
    }
}
