package dtv.xst.opera.impl.guest;

import dtv.service.ServiceException;

/**
 * Thrown when a charge would take a guest account over its credit limit.
 */
public class OverCreditLimitException extends ServiceException {
    private static final long serialVersionUID = 1L;

    /**
     * Creates the exception.
     * @param argMessage what failed
     */
    public OverCreditLimitException(String argMessage) {
        super(argMessage);
    }

    /**
     * Creates the exception.
     * @param argMessage what failed
     * @param argCause the cause
     */
    public OverCreditLimitException(String argMessage, Throwable argCause) {
        super(argMessage, argCause);
    }
}
