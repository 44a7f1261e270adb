package dtv.hardware.ppad;

/**
 * A failure of the PIN pad.
 */
public class PinPadException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    /**
     * @param argMessage what failed
     * @param argCause the cause; may be null
     */
    public PinPadException(String argMessage, Throwable argCause) {
        super(argMessage, argCause);
    }
}
