package dtv.xst.crm.exceptions;

import dtv.service.ServiceException;

/**
 * Thrown when a card number is not a valid number.
 */
public class CardNumberInvalidException extends ServiceException {
    private static final long serialVersionUID = 1L;

    /**
     * Creates the exception.
     * @param argMessage what failed
     */
    public CardNumberInvalidException(String argMessage) {
        super(argMessage);
    }

    /**
     * Creates the exception.
     * @param argMessage what failed
     * @param argCause the cause
     */
    public CardNumberInvalidException(String argMessage, Throwable argCause) {
        super(argMessage, argCause);
    }
}
