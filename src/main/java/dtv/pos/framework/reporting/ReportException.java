package dtv.pos.framework.reporting;

/**
 * A report cannot be made, filled or saved.
 */
public class ReportException extends Exception {

    private static final long serialVersionUID = 1L;

    /** @param argMessage the message */
    public ReportException(String argMessage) {
        super(argMessage);
    }

    /**
     * @param argMessage the message
     * @param argCause the cause
     */
    public ReportException(String argMessage, Throwable argCause) {
        super(argMessage, argCause);
    }
}
