package dtv.pos.iframework.form;

/**
 * Thrown when a field of an edit model is unknown or cannot be read or written.
 */
public class EditModelException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    /**
     * @param argMessage the message
     */
    public EditModelException(String argMessage) {
        super(argMessage);
    }

    /**
     * @param argMessage the message
     * @param argCause the cause
     */
    public EditModelException(String argMessage, Throwable argCause) {
        super(argMessage, argCause);
    }
}
