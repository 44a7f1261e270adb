package dtv.util.pdf;

/**
 * A PDF document cannot be made.
 */
public class PdfException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * @param argMessage the message
     * @param argCause the cause
     */
    public PdfException(String argMessage, Throwable argCause) {
        super(argMessage, argCause);
    }
}
