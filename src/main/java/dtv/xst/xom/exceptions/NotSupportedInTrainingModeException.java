package dtv.xst.xom.exceptions;

import dtv.service.ServiceException;

/**
 * Thrown when a service operation is asked for in training mode, where it is not allowed.
 */
public class NotSupportedInTrainingModeException extends ServiceException {
    private static final long serialVersionUID = 1L;

    /**
     * Creates the exception.
     * @param argMessage what failed
     */
    public NotSupportedInTrainingModeException(String argMessage) {
        super(argMessage);
    }

    /**
     * Creates the exception.
     * @param argMessage what failed
     * @param argCause the cause
     */
    public NotSupportedInTrainingModeException(String argMessage, Throwable argCause) {
        super(argMessage, argCause);
    }
}
