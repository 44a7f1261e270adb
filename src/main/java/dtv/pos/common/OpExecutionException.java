package dtv.pos.common;

/**
 * An op could not do its work.
 */
public class OpExecutionException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    /**
     * @param argMessage the message
     */
    public OpExecutionException(String argMessage) {
        super(argMessage);
    }

    /**
     * @param argCause the cause
     */
    public OpExecutionException(Throwable argCause) {
        super(argCause);
    }

    /**
     * @param argMessage the message
     * @param argCause the cause
     */
    public OpExecutionException(String argMessage, Throwable argCause) {
        super(argMessage, argCause);
    }
}
