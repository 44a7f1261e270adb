package dtv.xst.opera.impl.guest;

import dtv.service.ServiceException;

/**
 * Thrown when charges may not be posted to a guest account.
 */
public class PostNotAllowedException extends ServiceException {
    private static final long serialVersionUID = 1L;

    /**
     * Creates the exception.
     * @param argMessage what failed
     */
    public PostNotAllowedException(String argMessage) {
        super(argMessage);
    }

    /**
     * Creates the exception.
     * @param argMessage what failed
     * @param argCause the cause
     */
    public PostNotAllowedException(String argMessage, Throwable argCause) {
        super(argMessage, argCause);
    }
}
