package dtv.hardware.log;

import dtv.logbuilder.model.AbstractLogModel;

/**
 * A device failure, for the log.
 */
public class HardwareLogModel extends AbstractLogModel {

    private final Object _source;
    private final String _message;
    private final Exception _exception;

    /**
     * @param argSource the device that failed
     * @param argMessage what failed
     * @param argException the failure
     */
    public HardwareLogModel(Object argSource, String argMessage, Exception argException) {
        _source = argSource;
        _message = argMessage;
        _exception = argException;
    }

    /** @return the device that failed */
    public Object getSource() {
        return _source;
    }

    /** @return what failed */
    public String getMessage() {
        return _message;
    }

    /** @return the failure */
    public Exception getException() {
        return _exception;
    }

    /** @return the failure text */
    public String getExceptionText() {
        return (_exception == null) ? "" : String.valueOf(_exception);
    }
}
