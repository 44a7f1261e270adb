package dtv.hardware.sigcap;

/**
 * A failure of the signature pad.
 */
public class SigCapException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    /**
     * @param argMessage what failed
     * @param argCause the cause; may be null
     */
    public SigCapException(String argMessage, Throwable argCause) {
        super(argMessage, argCause);
    }

    /**
     * @param argEx any exception
     * @return it, when it is a SigCapException, or a SigCapException wrapping it
     */
    public static SigCapException toSigCapException(Throwable argEx) {
        return (argEx instanceof SigCapException) ? (SigCapException) argEx
                : new SigCapException(String.valueOf(argEx.getMessage()), argEx);
    }
}
