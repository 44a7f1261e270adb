package dtv.data2x.impl.req;

import dtv.service.ServiceException;

/**
 * Thrown when a data service request finds nothing.
 */
public class NoRecordsFoundException extends ServiceException {

    private static final long serialVersionUID = 1L;

    /** @param argMessage what was searched */
    public NoRecordsFoundException(String argMessage) {
        super(argMessage);
    }
}
