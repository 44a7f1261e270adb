package dtv.xst.crm.exceptions;

import dtv.service.ServiceException;

/**
 * Thrown when an item may not be added to or removed from a registry.
 */
public class InvalidRegistryItemException extends ServiceException {
    private static final long serialVersionUID = 1L;

    /**
     * Creates the exception.
     * @param argMessage what failed
     */
    public InvalidRegistryItemException(String argMessage) {
        super(argMessage);
    }

    /**
     * Creates the exception.
     * @param argMessage what failed
     * @param argCause the cause
     */
    public InvalidRegistryItemException(String argMessage, Throwable argCause) {
        super(argMessage, argCause);
    }
}
