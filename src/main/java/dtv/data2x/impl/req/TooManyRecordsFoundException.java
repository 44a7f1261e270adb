package dtv.data2x.impl.req;

import dtv.service.ServiceException;

/**
 * Thrown when a data service request finds more records than it may return.
 */
public class TooManyRecordsFoundException extends ServiceException {

    private static final long serialVersionUID = 1L;

    /** @param argMessage what was searched */
    public TooManyRecordsFoundException(String argMessage) {
        super(argMessage);
    }
}
