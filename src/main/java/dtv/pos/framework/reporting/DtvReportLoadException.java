package dtv.pos.framework.reporting;

/**
 * A saved report document cannot be read (the cause tells why, e.g. a FileNotFoundException).
 */
public class DtvReportLoadException extends ReportException {

    private static final long serialVersionUID = 1L;

    /**
     * @param argMessage the message
     * @param argCause the cause
     */
    public DtvReportLoadException(String argMessage, Throwable argCause) {
        super(argMessage, argCause);
    }
}
