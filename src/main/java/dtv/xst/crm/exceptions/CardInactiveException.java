package dtv.xst.crm.exceptions;

import dtv.service.ServiceException;

/**
 * Thrown when a card is not active.
 */
public class CardInactiveException extends ServiceException {
    private static final long serialVersionUID = 1L;

    /**
     * Creates the exception.
     * @param argMessage what failed
     */
    public CardInactiveException(String argMessage) {
        super(argMessage);
    }

    /**
     * Creates the exception.
     * @param argMessage what failed
     * @param argCause the cause
     */
    public CardInactiveException(String argMessage, Throwable argCause) {
        super(argMessage, argCause);
    }
}
