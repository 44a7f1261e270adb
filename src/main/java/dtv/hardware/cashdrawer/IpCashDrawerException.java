package dtv.hardware.cashdrawer;

/**
 * A failure talking to a network (IP) cash drawer.
 */
public class IpCashDrawerException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * @param argMessage what failed
     * @param argCause the cause; may be null
     */
    public IpCashDrawerException(String argMessage, Throwable argCause) {
        super(argMessage, argCause);
    }
}
