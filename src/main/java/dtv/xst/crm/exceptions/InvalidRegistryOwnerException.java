package dtv.xst.crm.exceptions;

import dtv.service.ServiceException;

/**
 * Thrown when a registry owner is not valid for the registry.
 */
public class InvalidRegistryOwnerException extends ServiceException {
    private static final long serialVersionUID = 1L;

    /**
     * Creates the exception.
     * @param argMessage what failed
     */
    public InvalidRegistryOwnerException(String argMessage) {
        super(argMessage);
    }

    /**
     * Creates the exception.
     * @param argMessage what failed
     * @param argCause the cause
     */
    public InvalidRegistryOwnerException(String argMessage, Throwable argCause) {
        super(argMessage, argCause);
    }
}
